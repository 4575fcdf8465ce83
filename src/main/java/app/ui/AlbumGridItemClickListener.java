/*
 * Routes taps on the albums grid through the owning fragment's api helper, passing the tapped
 * position and an empty string.
 */
package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

/**
 * Passes a grid tap in OnlineAlbumsFragment to api.trackAndShowAd.
 */
class AlbumGridItemClickListener implements ItemClickTouchListener.ItemClickListener {
    final OnlineAlbumsFragment owner;

    AlbumGridItemClickListener(OnlineAlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.api.trackAndShowAd(position, "");
    }
}
