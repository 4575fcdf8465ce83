package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

/**
 * Turns a grid tap into a loader call; OfflineAlbumOpenListener runs only when the loader calls
 * back.
 */
class OfflineAlbumItemClickListener implements ItemClickTouchListener.ItemClickListener {

    final OfflineAlbumsFragment fragment;

    OfflineAlbumItemClickListener(OfflineAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Forwards a grid tap to the fragment's loader with the tapped position and an empty
        // type.
        fragment.loader.trackAndShowAd(position, "");
    }
}
