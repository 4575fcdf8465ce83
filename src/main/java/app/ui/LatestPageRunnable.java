/*
 * Marks LatestFragment's next load as fresh, then calls loadSongs for another page.
 */
package app.ui;

class LatestPageRunnable implements Runnable {
    final LatestScrollListener owner;

    LatestPageRunnable(LatestScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.fresh = true;
        owner.fragment.loadSongs();
    }
}
