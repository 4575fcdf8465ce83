/*
 * Asks for the next artists page when EndlessScrollListener reports the end of the list, unless
 * noMoreData is set.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class ArtistListScrollListener extends EndlessScrollListener {

    final ArtistsFragment fragment;

    ArtistListScrollListener(ArtistsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!fragment.noMoreData) {
            if (!fragment.loading) {
                // Setting loading before posting makes later scroll callbacks skip until the flag
                // is cleared again.
                fragment.loading = true;
                // A zero delay still defers ArtistLoadRunnable to a later pass of the looper
                // instead of running it inside the scroll callback.
                new Handler().postDelayed(new ArtistLoadRunnable(this), 0);
            }
        }
    }
}
