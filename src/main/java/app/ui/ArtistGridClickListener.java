package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.SongByArtistActivity;

/**
 * Opens the songs of the tapped artist from the artists grid.
 */
class ArtistGridClickListener implements EventSink {
    final ArtistsFragment songsFragment;

    ArtistGridClickListener(ArtistsFragment songsFragment) {
        this.songsFragment = songsFragment;
    }

    @Override
    public void onItemClick(int position, String name) {
        Intent intent = new Intent(songsFragment.getActivity(), SongByArtistActivity.class);
        // The adapter position picks the artist, so the adapter must be set first.
        intent.putExtra("item", songsFragment.adapter.getItem(position));
        songsFragment.startActivity(intent);
    }
}
