/*
 * Runs a deferred paging request: it flags SearchAlbumsFragment's load as fresh, then calls
 * loadAlbums.
 */
package app.ui;

class SearchAlbumsPageRunnable implements Runnable {
    final SearchAlbumsScrollListener owner;

    SearchAlbumsPageRunnable(SearchAlbumsScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.fresh = true;
        owner.fragment.loadAlbums();
    }
}
