/*
 * Retry button handler for the artists list: each click calls fragment.loadArtists again, with no
 * network check here.
 */
package app.ui;

import android.view.View;

class ArtistListRetryListener implements View.OnClickListener {

    final ArtistsFragment fragment;

    ArtistListRetryListener(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadArtists();
    }
}
