/*
 * Runs a new search from inside the search screen. When a network is available, the new query
 * replaces AppConfig.lastQuery, all three result lists are emptied and loadSongs runs again; when
 * offline, only a toast is shown.
 */
package app.ui;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

class SearchResubmitListener implements SearchView.OnQueryTextListener {
	final SearchFragment owner;
	SearchResubmitListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public boolean onQueryTextSubmit(String query) {

		if (owner.adHelper.isNetworkAvailable()) {
			AppConfig.lastQuery = query.replace(" ", "%20");
			owner.songList.clear();
			owner.artistList.clear();
			owner.albumList.clear();

			// Each adapter is checked for null before it is told that its list was emptied.
			if (owner.songsAdapter != null)
				owner.songsAdapter.notifyDataSetChanged();
			if (owner.albumsAdapter != null)
				owner.albumsAdapter.notifyDataSetChanged();
			if (owner.artistsAdapter != null)
				owner.artistsAdapter.notifyDataSetChanged();

			owner.loadSongs();
		} else {
			Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
		}


		// Returning true marks the submit as handled.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
}
