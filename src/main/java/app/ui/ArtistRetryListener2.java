package app.ui;

import android.view.View;

class ArtistRetryListener2 implements View.OnClickListener {

    final ArtistsFragment fragment;

    ArtistRetryListener2(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Retries the current page; page only advances after a successful non-empty load.
        fragment.loadArtists();
    }
}
