/*
 * Responds to the endless scroll listener's load-more callback by posting
 * OnlinePlaylistPageRunnable to this thread's handler with no delay.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class OnlinePlaylistScrollListener extends EndlessScrollListener {

    final OnlinePlaylistsFragment fragment;

    OnlinePlaylistScrollListener(OnlinePlaylistsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int totalItemsCount, int page_number) {
        // After endOfList is set, callbacks only call hideProgress on the adapter instead of
        // posting another load.
        if (!fragment.endOfList) {
            new Handler().postDelayed(new OnlinePlaylistPageRunnable(this), 0);
        } else {
            fragment.playlistAdapter.hideProgress();
        }
    }
}
