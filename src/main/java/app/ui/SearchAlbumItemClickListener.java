package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

/**
 * Routes a row tap to api.trackAndShowAd, which then reaches the click listener that api was built
 * with.
 */
class SearchAlbumItemClickListener implements ItemClickTouchListener.ItemClickListener {
    final SearchAlbumsFragment owner;

    SearchAlbumItemClickListener(SearchAlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.api.trackAndShowAd(position, "");
    }
}
