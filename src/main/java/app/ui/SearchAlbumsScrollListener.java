/*
 * Loads the next page of album search results when the list nears its end. It sets the fragment's
 * loading flag before posting the page runnable, so repeated scroll callbacks cannot queue a
 * second request for the same page.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class SearchAlbumsScrollListener extends EndlessScrollListener {
    final SearchAlbumsFragment fragment;

    SearchAlbumsScrollListener(SearchAlbumsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (fragment.endReached || fragment.loading) return;
        fragment.loading = true;
        new Handler().postDelayed(new SearchAlbumsPageRunnable(this), 0L);
    }
}
