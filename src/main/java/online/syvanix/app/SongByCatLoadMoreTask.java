package online.syvanix.app;

/**
 * Posted by SongByCatScrollListener: loads the next page of the category songs.
 */
class SongByCatLoadMoreTask implements Runnable {
    private final SongByCatScrollListener scrollListener;

    SongByCatLoadMoreTask(SongByCatScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        // Reaches the activity through the scroll listener. loadSongs sends the request for the
        // current page.
        scrollListener.activity.loadSongs();
    }
}
