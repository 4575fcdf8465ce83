/*
 * Runs one deferred albums page load: it marks the fragment fresh, then calls loadAlbums.
 */
package app.ui;

class AlbumPageLoadRunnable implements Runnable {
    final AlbumScrollListener owner;

    AlbumPageLoadRunnable(AlbumScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.fresh = true;
        owner.fragment.loadAlbums();
    }
}
