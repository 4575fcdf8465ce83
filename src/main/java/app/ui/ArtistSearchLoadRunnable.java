/*
 * Posted by ArtistSearchScrollListener to load the next search page: it sets the fragment's
 * refreshing flag, then calls loadResults.
 */
package app.ui;

class ArtistSearchLoadRunnable implements Runnable {
    final ArtistSearchScrollListener scrollListener;

    ArtistSearchLoadRunnable(ArtistSearchScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.fragment.refreshing = true;
        scrollListener.fragment.loadResults();
    }
}
