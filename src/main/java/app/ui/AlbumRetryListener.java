package app.ui;

import android.view.View;

/**
 * Retry button for the albums empty view; reloads the current page.
 */
class AlbumRetryListener implements View.OnClickListener {
    final AlbumsFragment2 albumsFragment;

    AlbumRetryListener(AlbumsFragment2 albumsFragment) {
        this.albumsFragment = albumsFragment;
    }

    @Override
    public void onClick(View v) {
        albumsFragment.loadAlbums();
    }
}
