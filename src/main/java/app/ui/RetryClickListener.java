package app.ui;

import android.view.View;

/**
 * Retries loading albums from the error view.
 */
class RetryClickListener implements View.OnClickListener {
    final AlbumsFragment outer;

    RetryClickListener(AlbumsFragment albumsFragment) {
        this.outer = albumsFragment;
    }

    @Override
    public void onClick(View view) {
        outer.loadAlbums();
    }
}
