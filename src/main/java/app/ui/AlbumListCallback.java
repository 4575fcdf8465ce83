/*
 * Applies each album page result to OnlineAlbumsFragment by writing the fragment's shared fields
 * directly. On status "1", a non-empty page advances the page counter and is appended. An empty
 * page sets endReached and the no-albums message, and any other status shows the server error. In
 * each of these cases the spinner hides and loading clears, so the scroll listener may request
 * again.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.interfaces.AlbumsCallback;
import app.model.Album;

import online.syvanix.app.R;

/**
 * Handles album list pages for OnlineAlbumsFragment.
 */
class AlbumListCallback implements AlbumsCallback {
    final OnlineAlbumsFragment albumsFragment;

    AlbumListCallback(OnlineAlbumsFragment albumsFragment) {
        this.albumsFragment = albumsFragment;
    }

    @Override
    public void onResult(String responseCode, ArrayList<Album> albums) {
        // Once the fragment has no activity, nothing is touched, including the loading flag and
        // spinner.
        if (albumsFragment.getActivity() != null) {
            if (responseCode.equals("1")) {
                if (albums.size() != 0) {
                    // The page advances only after albums arrive, so the next request asks for the
                    // following page. For example, page 1 returns 10 albums and page becomes 2.
                    albumsFragment.page++;
                    albumsFragment.albums.addAll(albums);
                    albumsFragment.showAlbums();
                } else {
                    albumsFragment.errorMessage = albumsFragment.getString(R.string.err_no_albums_found);
                    // endReached stops AlbumScrollListener from requesting further pages.
                    albumsFragment.endReached = true;
                    albumsFragment.updateEmptyState();
                }
            } else {
                // A server error leaves endReached false, so scrolling or retry can ask for the
                // same page again.
                albumsFragment.errorMessage = albumsFragment.getString(R.string.err_server);
                albumsFragment.updateEmptyState();
            }
            albumsFragment.progress.setVisibility(View.GONE);
            albumsFragment.loading = false;
        }
    }

    @Override
    public void onStart() {
        // Only the first load, with nothing yet shown, swaps the screen to the spinner; later
        // pages keep the grid visible.
        if (albumsFragment.albums.size() == 0) {
            albumsFragment.albums.clear();
            albumsFragment.emptyView.setVisibility(View.GONE);
            albumsFragment.recycler.setVisibility(View.GONE);
            albumsFragment.progress.setVisibility(View.VISIBLE);
        }
    }
}
