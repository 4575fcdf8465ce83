package app.ui;

/**
 * Runs the next page load for SearchAlbumsFragment, marked as a follow-up load rather than a new
 * search.
 */
class ReloadRunnable implements Runnable {
    final SearchAlbumsScrollListener owner;

    ReloadRunnable(SearchAlbumsScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.fresh = true;
        owner.fragment.loadAlbums();
    }
}
