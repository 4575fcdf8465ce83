package app.ui;

class LoadMoreRunnable2 implements Runnable {
    final ArtistScrollListener scrollListener;

    LoadMoreRunnable2(ArtistScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        // Marks the load as a follow-up page before requesting it.
        scrollListener.fragment.refreshing = true;
        scrollListener.fragment.loadResults();
    }
}
