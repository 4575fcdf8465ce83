/*
 * Loads the next artist page: sets refreshing so showResults notifies the existing adapter instead
 * of replacing it, then calls loadArtists.
 */
package app.ui;

class ArtistLoadRunnable implements Runnable {

    final ArtistListScrollListener scroller;

    ArtistLoadRunnable(ArtistListScrollListener scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        scroller.fragment.refreshing = true;
        scroller.fragment.loadArtists();
    }
}
