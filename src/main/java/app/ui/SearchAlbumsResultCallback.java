/*
 * Applies each album search response to SearchAlbumsFragment and does nothing once the fragment is
 * detached. Code "1" with albums advances the page and appends them, an empty page sets endReached
 * with a no-albums message, and other codes show a server error.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.interfaces.AlbumsCallback;
import app.model.Album;

import online.syvanix.app.R;

class SearchAlbumsResultCallback implements AlbumsCallback {
    final SearchAlbumsFragment owner;

    SearchAlbumsResultCallback(SearchAlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String response, ArrayList<Album> albums) {
        if (owner.getActivity() == null) return;
        if (response.equals("1")) {
            if (albums.size() == 0) {
                owner.errorMessage = owner.getString(R.string.err_no_albums_found);
                owner.endReached = true;
                owner.updateEmptyState();
            } else {
                // Only this branch moves page forward, so failed or empty requests leave it
                // unchanged for a retry.
                owner.page++;
                owner.albums.addAll(albums);
                owner.showAlbums();
            }
        } else {
            owner.errorMessage = owner.getString(R.string.err_server);
            owner.updateEmptyState();
        }
        // The spinner is hidden and loading cleared on every path so paging can
        // resume.
        owner.progress.setVisibility(View.GONE);
        owner.loading = false;
    }

    @Override
    public void onStart() {
        // The full-screen spinner appears only before the first page; once albums are listed, the
        // list stays visible.
        if (owner.albums.size() == 0) {
            owner.albums.clear();
            owner.emptyView.setVisibility(View.GONE);
            owner.recycler.setVisibility(View.GONE);
            owner.progress.setVisibility(View.VISIBLE);
        }
    }
}
