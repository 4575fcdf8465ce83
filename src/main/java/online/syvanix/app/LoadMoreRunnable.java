/*
 * Deferred paging step that sets isPaging before loadSongs, so the load callback's onStart removes
 * the trailing loading placeholder.
 */
package online.syvanix.app;

class LoadMoreRunnable implements Runnable {
    private final PlaylistScrollListener scrollListener;

    LoadMoreRunnable(PlaylistScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void run() {
        scrollListener.activity.isPaging = true;
        scrollListener.activity.loadSongs();
    }
}
