/*
 * Runs a deferred next-page load for SongsFragment, setting loadedOnce before loadSongs runs.
 */
package app.ui;

class LoadMoreRunnable implements Runnable {
	final SongsEndlessScrollListener owner;

	LoadMoreRunnable(SongsEndlessScrollListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.loadedOnce = true;
		owner.fragment.loadSongs();
	}
}
