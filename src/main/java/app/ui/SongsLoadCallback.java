/*
 * Applies the outcome of an all-songs page request to SongsFragment, changing its list, page
 * counter, flags and views. onStart runs before the request and onEnd after it, and both act
 * directly on the fragment's fields.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.callback.SongListCallback;
import app.model.PlaylistItem;
import app.model.Song;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;

class SongsLoadCallback implements SongListCallback {
    final SongsFragment owner;

    SongsLoadCallback(SongsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onEnd(String result, ArrayList<Song> dataList) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (owner.getActivity() != null) {
            // "1" marks a successful response
            if (result.equals("1")) {
                if (dataList.size() != 0) {
                    owner.songList.addAll(dataList);
                    // When this list is the playing queue, the shared queue is replaced with the
                    // whole grown list and an empty PlaylistItem is posted; a failure while
                    // posting is only printed.
                    if (owner.loadedOnce &&  AppConfig.currentPlaylistId.equals(owner.sourceKey)) {
                        AppConfig.currentSongs.clear();
                        AppConfig.currentSongs.addAll(owner.songList);
                        try {
                            EventBusProvider.getBus().post(new PlaylistItem("","",null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Paging advances only after a non-empty page.
                    owner.pageNumber++;
                    owner.showSongList();
                } else {
                    owner.errorMessage = owner.getString(R.string.err_no_songs_found);
                    owner.loading = true;
                    owner.updateEmptyState();
                }
            } else {
                owner.errorMessage = owner.getString(R.string.err_server);
                owner.updateEmptyState();
            }
            // Runs for every outcome while the fragment is attached.
            owner.progressBar.setVisibility(View.GONE);
            owner.refreshing = false;
        }
    }

    @Override
    public void onStart() {
        if (owner.loadedOnce) {
            // Removes the last entry and notifies at its old index: with 20 songs, index 19 is
            // removed and notifyItemRemoved(19) is called.
            owner.songList.remove(owner.songList.size() - 1);
            owner.songsAdapter.notifyItemRemoved(owner.songList.size());
        }
        if (owner.songList.size() == 0) {
            owner.songList.clear();
            owner.emptyLayout.setVisibility(View.GONE);
            owner.songsRecycler.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
