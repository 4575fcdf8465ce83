package app.ui;

class SongLoadRunnable implements Runnable {

    final SongScrollListener scroller;

    SongLoadRunnable(SongScrollListener scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        // Marks later pages so showResults refreshes the adapter instead of replacing it.
        scroller.fragment.refreshing = true;
        scroller.fragment.loadSongs();
    }
}
