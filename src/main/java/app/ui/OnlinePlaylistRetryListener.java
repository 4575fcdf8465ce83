package app.ui;

import android.view.View;

/**
 * Retries loading the playlists from the error view.
 */
class OnlinePlaylistRetryListener implements View.OnClickListener {
    final OnlinePlaylistsFragment outer;

    OnlinePlaylistRetryListener(OnlinePlaylistsFragment albumsFragment) {
        this.outer = albumsFragment;
    }

    @Override
    public void onClick(View view) {
        // Reloads the current page, since page is not changed here.
        outer.loadPlaylists();
    }
}
