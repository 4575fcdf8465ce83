package app.ui;

import android.view.View;

/**
 * Retries loading albums from the error view.
 */
class RetryClickListener implements View.OnClickListener {
    final OnlinePlaylistsFragment outer;

    RetryClickListener(OnlinePlaylistsFragment albumsFragment) {
        this.outer = albumsFragment;
    }

    @Override
    public void onClick(View view) {
        outer.loadPlaylists();
    }
}
