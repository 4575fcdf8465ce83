package app.ui;

/**
 * Loads the next album page for the fragment held by AlbumScrollListener.
 */
class DelayedLoadRunnable implements Runnable {
    final AlbumScrollListener owner;

    DelayedLoadRunnable(AlbumScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.fresh = true;
        owner.fragment.loadAlbums();
    }
}
