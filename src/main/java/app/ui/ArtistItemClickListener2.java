package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

/**
 * Sends taps through the loader, which calls ArtistClickListener afterwards.
 */
class ArtistItemClickListener2 implements ItemClickTouchListener.ItemClickListener {

    final OfflineArtistsFragment fragment;

    ArtistItemClickListener2(OfflineArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.loader.trackAndShowAd(position, "");
    }
}
