package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

/**
 * Passes a grid tap in AlbumsFragment2 to api.performClick.
 */
class GridItemClickListener implements ItemClickTouchListener.ItemClickListener {
    final AlbumsFragment2 owner;

    GridItemClickListener(AlbumsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.api.trackAndShowAd(position, "");
    }
}
