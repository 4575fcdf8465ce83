/*
 * Takes the results of the server playlist screen's page loads and updates its list, paging flags
 * and empty state. onStart removes the placeholder added by the scroll listener and, on a first
 * load, shows a progress bar instead of the list. onEnd appends the songs, advances pageNumber and
 * clears isLoading.
 */
package online.syvanix.app;

import android.view.View;

import java.util.ArrayList;

import app.callback.SongListCallback;
import app.model.PlaylistItem;
import app.model.Song;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;

class SongByServerPlaylistLoadCallback implements SongListCallback {
    private final SongByServerPlaylistActivity activity;

    SongByServerPlaylistLoadCallback(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onEnd(String status, ArrayList<Song> songs) {
        if (status.equals("1")) {
            if (songs.size() != 0) {
                activity.songs.addAll(songs);
                // Only while paging the playlist that is also current, the shared current song
                // list is replaced with the grown list and an event is posted on the bus.
                if (activity.isPaging && AppConfig.currentPlaylistId.equals(activity.playlistId)) {
                    AppConfig.currentSongs.clear();
                    AppConfig.currentSongs.addAll(activity.songs);
                    try {
                        EventBusProvider.getBus().post(new PlaylistItem("", "", null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // pageNumber advances only when a page has songs.
                activity.pageNumber++;
                activity.onSongsLoaded();
            } else {
                this.activity.errorMessage = this.activity.getString(R.string.err_no_songs_found);
                // An empty page marks the end, so the scroll listener stops asking for more.
                this.activity.noMoreData = true;
                this.activity.updateEmptyState();
            }
        } else {
            this.activity.errorMessage = this.activity.getString(R.string.err_server);
            this.activity.updateEmptyState();
        }
        // Runs on every outcome, so after a server error a later scroll can try the page again.
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.isLoading = false;
    }

    public void onStart() {
        if (activity.isPaging) {
            // Removes the null placeholder. After removal, size() equals its old index, so 11
            // entries become 10 and index 10 is reported as removed.
            activity.songs.remove(activity.songs.size() - 1);
            activity.adapter.notifyItemRemoved(activity.songs.size());
        }
        // An empty list means a first load, so the progress bar replaces both the list and the
        // empty view.
        if (activity.songs.size() == 0) {
            activity.songs.clear();
            activity.emptyLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
