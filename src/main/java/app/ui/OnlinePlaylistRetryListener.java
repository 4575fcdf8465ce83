package app.ui;

import android.view.View;

/**
 * Retries loading the playlists from the error view.
 */
class OnlinePlaylistRetryListener implements View.OnClickListener {
    final AlbumsFragment outer;

    OnlinePlaylistRetryListener(AlbumsFragment albumsFragment) {
        this.outer = albumsFragment;
    }

    @Override
    public void onClick(View view) {
        outer.loadAlbums();
    }
}
