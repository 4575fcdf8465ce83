package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.music.listener.SearchCallback;
import app.model.Album;
import app.model.Artist;
import app.model.Song;
import online.syvanix.app.R;

/**
 * Fills the search tabs from a result; "1" means success, anything else shows the server error
 * state. A detached fragment is left alone.
 */
class SearchResultListener implements SearchCallback {
	final SearchFragment owner;
	SearchResultListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onEnd(String response, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<Album> albums) {

		if (owner.getActivity() != null) {
			// the context is not null hence proceeding to check the response
			if (response.equals("1")) {
				// Set before the lists are filled so an empty result shows "no data found".
				owner.errorMessage = owner.getString(R.string.err_no_data_found);

				// adding all the data to arraylist of song model
				owner.songList.addAll(songs);
				owner.artistList.addAll(artists);
				owner.albumList.addAll(albums);

				// Counts come from the owner's lists after appending, e.g. 3 albums shows "(3)".
				owner.albumsTotalTxt.setText("(" + owner.albumList.size() + ")");
				owner.artistsTotalTxt.setText("(" + owner.artistList.size() + ")");
				owner.songsTotalTxt.setText("(" + owner.songList.size() + ")");

				owner.setupAdapters();

			} else {
				owner.errorMessage = owner.getString(R.string.err_server);
				owner.updateVisibility();
			}
		}

		// The spinner is hidden on every path, including a non-"1" response.
		owner.progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onStart() {
		owner.songList.clear();

		owner.emptyView.setVisibility(View.GONE);
		owner.searchLayout.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.VISIBLE);

	}
}
