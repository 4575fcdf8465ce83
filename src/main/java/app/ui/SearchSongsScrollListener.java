/*
 * Requests the next search-songs page when the endless scroll base asks for more, without using
 * the page number it is given.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class SearchSongsScrollListener extends EndlessScrollListener {

    final SearchSongsFragment fragment;

    SearchSongsScrollListener(SearchSongsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!fragment.noMoreData) {
            if (!fragment.loading) {
                // loading is set before posting, so repeated scroll callbacks start only one
                // request until the result handler clears it.
                fragment.loading = true;
                new Handler().postDelayed(new SearchSongsPageRunnable(this), 0);
            }
        }
    }
}
