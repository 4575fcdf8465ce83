package app.ui;

import android.view.View;

/**
 * Retries the album load with the current page and query unchanged.
 */
class RetryClickListener3 implements View.OnClickListener {
    final SearchAlbumsFragment owner;

    RetryClickListener3(SearchAlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadAlbums();
    }
}
