/*
 * Opens the songs for a tapped search result: an artist opens SongByArtistActivity with the Artist
 * object, and an album opens SongByCatActivity with the albums type and the album's id and name.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.R;
import online.syvanix.app.SongByArtistActivity;
import online.syvanix.app.SongByCatActivity;

class SearchResultOpenListener implements EventSink {
	final SearchFragment owner;
	SearchResultOpenListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(int position, String type) {
		// navigating user to category specific songs list activity
		Intent contentIntent = null;

		// The type is matched against the artist and albums string resources; any other type
		// returns early, so the intent that starts out null is never started.
		if (type.equals(owner.getString(R.string.artist))) {
			contentIntent = new Intent(owner.getActivity(), SongByArtistActivity.class);
			// Position must index owner.artistList; an out-of-range value throws.
			contentIntent.putExtra("item", owner.artistList.get(position));
		} else if (type.equals(owner.getString(R.string.albums))) {
			contentIntent = new Intent(owner.getActivity(), SongByCatActivity.class);
			contentIntent.putExtra("type", owner.getString(R.string.albums));
			// Here the position indexes owner.albumList.
			contentIntent.putExtra("id", owner.albumList.get(position).getId());
			contentIntent.putExtra("name", owner.albumList.get(position).getName());
		} else {
			return;
		}

		owner.startActivity(contentIntent);
	}
}
