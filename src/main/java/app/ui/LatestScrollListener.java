/*
 * Turns the endless-scroll load-more events into LatestFragment page requests by posting a
 * LatestPageRunnable.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

/**
 * Paging trigger for LatestFragment, guarded by its loading and endReached flags.
 */
class LatestScrollListener extends EndlessScrollListener {
    final LatestFragment fragment;

    LatestScrollListener(LatestFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (fragment.endReached || fragment.loading) return;
        // Setting loading before posting blocks repeat requests from further scroll events until
        // LatestSongsCallback.onEnd clears it. The zero delay still defers the load to a later
        // message-loop turn.
        fragment.loading = true;
        new Handler().postDelayed(new LatestPageRunnable(this), 0L);
    }
}
