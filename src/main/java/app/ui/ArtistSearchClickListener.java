/*
 * Opens SongByArtistActivity for the tapped artist search result. The whole adapter item goes
 * under "item" rather than an id, and the id argument is ignored.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.SongByArtistActivity;

class ArtistSearchClickListener implements EventSink {
    final SearchArtistsFragment artistsFragment;

    ArtistSearchClickListener(SearchArtistsFragment artistsFragment) {
        this.artistsFragment = artistsFragment;
    }

    @Override
    public void onItemClick(int position, String id) {
        Intent intent = new Intent(artistsFragment.getActivity(), SongByArtistActivity.class);
        intent.putExtra("item", artistsFragment.adapter.getItem(position));
        artistsFragment.startActivity(intent);
    }
}
