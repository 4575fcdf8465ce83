/*
 * Filters the downloaded-songs adapter as the search text changes, and leaves submission to the
 * SearchView.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

class DownloadedSongQueryListener implements SearchView.OnQueryTextListener {
	final DownloadedSongsFragment owner;

	DownloadedSongQueryListener(DownloadedSongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// The adapter stays null until the loading task finishes, so text typed earlier is dropped
		// instead of filtered.
		if (owner.songAdapter != null){
			// Filtering is skipped while the search view is iconified.
			if (!owner.searchView.isIconified()) {
				owner.songAdapter.getFilter().filter(query);
				owner.songAdapter.notifyDataSetChanged();
			}
		}

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets the SearchView run its own submit handling.
		return false;
	}
}
