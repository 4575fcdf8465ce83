package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

/**
 * Paging trigger for LatestFragment with the same loading and endReached guard as
 * SearchAlbumsScrollListener.
 */
class PagedScrollListener extends EndlessScrollListener {
    final LatestFragment fragment;

    PagedScrollListener(LatestFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (fragment.endReached || fragment.loading) return;
        fragment.loading = true;
        new Handler().postDelayed(new PageLoadRunnable(this), 0L);
    }
}
