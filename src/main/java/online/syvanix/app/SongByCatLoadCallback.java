/*
 * Receives one page of category songs. On start it shows only the progress bar while the list is
 * still empty, so later pages keep the list visible. On end, a non-empty page is appended, the
 * shared play queue is refreshed if this category is playing, the page counter advances and the
 * adapter is reset. An empty page marks the end, and a failed status shows a server error.
 */
package online.syvanix.app;

import android.view.View;

import java.util.ArrayList;

import app.callback.SongListCallback;
import app.model.PlaylistItem;
import app.model.Song;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;

class SongByCatLoadCallback implements SongListCallback
{
    final SongByCatActivity activity;

    SongByCatLoadCallback(SongByCatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs) {
        if (status.equals("1")) {
            if (songs.size() != 0) {
                activity.songList.addAll(songs);

                if (activity.isPlayed) {
                    // The shared queue is replaced only when this category is the one playing.
                    // Otherwise another playlist's queue would be overwritten.
                    if (AppConfig.currentPlaylistId.equals(activity.addedFrom)) {
                        // SONGS QUEUE UPDATE
                        AppConfig.currentSongs.clear();
                        AppConfig.currentSongs.addAll(activity.songList);
                        // POST QUEUE CHANGE EVENT
                        try { EventBusProvider.getBus().post(new PlaylistItem("","", null)); } catch (Exception ex) { ex.printStackTrace(); }
                    }
                }

                activity.page++;
                activity.setAdapter();
            }
            else {
                activity.errorMsg = activity.getString(R.string.err_no_songs_found);
                // isOver stops further page requests from the scroll listener. A server error
                // leaves it false, so a later scroll can retry.
                activity.isOver = true;
                activity.setEmpty();
            }
        } else {
            activity.errorMsg = activity.getString(R.string.err_server);
            activity.setEmpty();
        }
        activity.progressBar.setVisibility(View.GONE);
        // Cleared in every branch, so the scroll listener can ask again unless isOver was set.
        activity.isLoading = false;
    }

    @Override
    public void onStart() {
        if (activity.songList.size() == 0) {
            activity.songList.clear();
            activity.emptyLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
