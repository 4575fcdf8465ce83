/*
 * Handles the retry button in the albums empty view, wired by
 * OnlineAlbumsFragment.updateEmptyState. A click reruns loadAlbums for the unchanged page number.
 */
package app.ui;

import android.view.View;

class AlbumRetryListener implements View.OnClickListener {
    final OnlineAlbumsFragment albumsFragment;

    AlbumRetryListener(OnlineAlbumsFragment albumsFragment) {
        this.albumsFragment = albumsFragment;
    }

    @Override
    public void onClick(View v) {
        albumsFragment.loadAlbums();
    }
}
