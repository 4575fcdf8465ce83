/*
 * Sends taps on artist search results to the fragment's apiClient.trackAndShowAd with the tapped
 * position and an empty string.
 */
package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

class ArtistSearchItemClickListener implements ItemClickTouchListener.ItemClickListener {
    final SearchArtistsFragment artistsFragment;

    ArtistSearchItemClickListener(SearchArtistsFragment artistsFragment) {
        this.artistsFragment = artistsFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        artistsFragment.apiClient.trackAndShowAd(position, "");
    }

}
