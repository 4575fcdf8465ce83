/*
 * Handles each page result for LatestFragment. A result of "1" with songs appends them, advances
 * page and shows them; an empty page records the end and the no-songs message; any other result
 * shows the server error. When a fresh page arrives while the player queue belongs to this query,
 * the queue is rebuilt and a PlaylistItem is posted on the event bus. Every result hides the
 * spinner and clears loading.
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

class LatestSongsCallback implements SongListCallback {
    final LatestFragment owner;

    LatestSongsCallback(LatestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd(String result, ArrayList<Song> list) {
        // Returns before touching views or string resources once the fragment is detached. In that
        // case loading stays true.
        if (owner.getActivity() == null) return;
        if (result.equals("1")) {
            if (list.size() == 0) {
                owner.errorMessage = owner.getString(R.string.err_no_songs_found);
                // endReached makes LatestScrollListener ignore any further scroll triggers.
                owner.endReached = true;
                owner.updateEmptyState();
            } else {
                owner.songs.addAll(list);
                if (owner.fresh && AppConfig.currentPlaylistId.equals(owner.query)) {
                    AppConfig.currentSongs.clear();
                    AppConfig.currentSongs.addAll(owner.songs);
                    try {
                        EventBusProvider.getBus().post(new PlaylistItem("", "", null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // page advances only after a non-empty page, so an error or empty result retries
                // the same page number.
                owner.page++;
                owner.showSongs();
            }
        } else {
            owner.errorMessage = owner.getString(R.string.err_server);
            owner.updateEmptyState();
        }
        owner.progress.setVisibility(View.GONE);
        // Clearing loading lets LatestScrollListener issue the next page request.
        owner.loading = false;
    }

    @Override
    public void onStart() {
        // The spinner replaces the content only when nothing is loaded yet.
        if (owner.songs.size() == 0) {
            owner.songs.clear();
            owner.emptyView.setVisibility(View.GONE);
            owner.recycler.setVisibility(View.GONE);
            owner.progress.setVisibility(View.VISIBLE);
        }
    }
}
