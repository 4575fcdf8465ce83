/*
 * Forwards a row tap in the artists list to the fragment's apiClient.trackAndShowAd, passing only
 * the row position and an empty string.
 */
package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

class ArtistListItemClickListener implements ItemClickTouchListener.ItemClickListener {
    final ArtistsFragment songsFragment;

    ArtistListItemClickListener(ArtistsFragment songsFragment) {
        this.songsFragment = songsFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        songsFragment.apiClient.trackAndShowAd(position, "");
    }

}
