/*
 * Retry handler that calls loadAlbums again with the fragment's current page and query.
 */
package app.ui;

import android.view.View;

class SearchAlbumsRetryListener implements View.OnClickListener {
    final SearchAlbumsFragment owner;

    SearchAlbumsRetryListener(SearchAlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadAlbums();
    }
}
