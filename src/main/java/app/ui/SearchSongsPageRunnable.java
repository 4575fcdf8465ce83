/*
 * Loads the next search-songs page: sets refreshing, which the result handler uses to sync the
 * playing queue, then calls loadSongs.
 */
package app.ui;

class SearchSongsPageRunnable implements Runnable {

    final SearchSongsScrollListener scroller;

    SearchSongsPageRunnable(SearchSongsScrollListener scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        scroller.fragment.refreshing = true;
        scroller.fragment.loadSongs();
    }
}
