/*
 * Retry button handler for the artist search view: calls loadResults again with the fragment's
 * current page and query.
 */
package app.ui;

import android.view.View;

class ArtistSearchRetryListener implements View.OnClickListener {
    final SearchArtistsFragment artistsFragment;

    ArtistSearchRetryListener(SearchArtistsFragment artistsFragment) {
        this.artistsFragment = artistsFragment;
    }

    @Override
    public void onClick(View v) {
        artistsFragment.loadResults();
    }
}
