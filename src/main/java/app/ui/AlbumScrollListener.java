/*
 * Asks for the next album page when the endless scroll base reports the end of the grid, but only
 * while the fragment's endReached and loading flags allow it.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class AlbumScrollListener extends EndlessScrollListener {
    final OnlineAlbumsFragment fragment;

    AlbumScrollListener(OnlineAlbumsFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // The page and count arguments are not used; the fragment's own page counter decides what
        // is fetched.
        if (!fragment.endReached && !fragment.loading) {
            // Setting loading before the posted load runs blocks duplicate requests from further
            // scroll events until AlbumListCallback clears it.
            fragment.loading = true;
            new Handler().postDelayed(new AlbumPageLoadRunnable(this), 0);
        }
    }
}
