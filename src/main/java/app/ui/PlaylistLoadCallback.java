/*
 * Receives PlaylistTask results on the UI thread and updates OnlinePlaylistsFragment's list, page
 * counter and views. onStart shows the spinner only when nothing is loaded yet. onEnd appends a
 * non-empty page, marks the end on an empty page, or shows the server error.
 */
package app.ui;

import android.view.View;

import app.music.listener.PlaylistsCallback;
import app.model.ServerPlaylist;

import java.util.ArrayList;

import online.syvanix.app.R;

/**
 * Applies a page of playlist results to OnlinePlaylistsFragment.
 */
class PlaylistLoadCallback implements PlaylistsCallback {
    final OnlinePlaylistsFragment fragment;

    PlaylistLoadCallback(OnlinePlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnd(String result, ArrayList<ServerPlaylist> data) {
        // A detached fragment has no activity, and getString would fail, so late results are
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (result.equals("1")) {
            if (data.size() != 0) {
                // The page advances only on a non-empty result; e.g. page 2 returning 10 playlists
                // makes the next request ask for page 3.
                fragment.page++;
                fragment.playlists.addAll(data);
                fragment.refreshAdapter();
            } else {
                fragment.errorMessage = fragment.getString(R.string.err_no_playlist_found);
                // An empty page marks the end of the list; errorMessage only shows if nothing was
                // loaded before.
                fragment.endOfList = true;
                try {
                    // Any exception from hideProgress is only logged, so the empty state still
                    // updates.
                    fragment.playlistAdapter.hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.updateEmptyState();
            }
        } else {
            fragment.errorMessage = fragment.getString(R.string.err_server);
            fragment.updateEmptyState();
        }
        // The spinner is hidden on every outcome.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // Later pages keep the grid visible; only the first load hides it behind the spinner.
        if (fragment.playlists.size() == 0) {
            fragment.playlists.clear();
            fragment.emptyView.setVisibility(View.GONE);
            fragment.playlistGrid.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
