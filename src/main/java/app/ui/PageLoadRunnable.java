package app.ui;

/**
 * Loads the next page of LatestFragment songs, flagged as an append.
 */
class PageLoadRunnable implements Runnable {
    final PagedScrollListener owner;

    PageLoadRunnable(PagedScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.fresh = true;
        owner.fragment.loadSongs();
    }
}
