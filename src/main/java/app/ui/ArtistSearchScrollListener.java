/*
 * Requests the next artist search page at the end of the list unless noMoreData is set or a load
 * is running. Setting loading first blocks duplicate requests until ArtistSearchResultCallback
 * clears it.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class ArtistSearchScrollListener extends EndlessScrollListener {
    final SearchArtistsFragment fragment;

    ArtistSearchScrollListener(SearchArtistsFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!fragment.noMoreData && !fragment.loading) {
            fragment.loading = true;
            new Handler().postDelayed(new ArtistSearchLoadRunnable(this), 0);
        }
    }
}
