/*
 * Forwards the tapped row position, with an empty string, to fragment.loader.trackAndShowAd
 * instead of opening the artist directly.
 */
package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

/**
 * Sends taps through the loader, which calls OfflineArtistClickListener afterwards.
 */
class OfflineArtistItemClickListener implements ItemClickTouchListener.ItemClickListener {

    final OfflineArtistsFragment fragment;

    OfflineArtistItemClickListener(OfflineArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.loader.trackAndShowAd(position, "");
    }
}
