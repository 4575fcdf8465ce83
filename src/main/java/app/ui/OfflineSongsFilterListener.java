/*
 * Filters OfflineSongsFragment's adapter on each text change, but only when the adapter exists and
 * the search view is expanded. Submission is left to the SearchView.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

class OfflineSongsFilterListener implements SearchView.OnQueryTextListener {
	final OfflineSongsFragment owner;

	OfflineSongsFilterListener(OfflineSongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		if (owner.songsAdapter != null){
			if (!owner.searchView.isIconified()) {
				owner.songsAdapter.getFilter().filter(query);
				owner.songsAdapter.notifyDataSetChanged();
			}
		}

		// Returning true marks the change as handled, even when no filtering ran.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
}
