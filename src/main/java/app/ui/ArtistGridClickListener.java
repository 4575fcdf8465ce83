/*
 * Opens SongByArtistActivity for a tapped artist, passing the item at the tapped position in the
 * fragment's adapter as the "item" extra.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.SongByArtistActivity;

class ArtistGridClickListener implements EventSink {
    final ArtistsFragment fragment;

    ArtistGridClickListener(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String id) {
        Intent intent = new Intent(fragment.getActivity(), SongByArtistActivity.class);
        // The position must index the adapter's current items, since it alone selects what is
        // passed.
        intent.putExtra("item", fragment.adapter.getItem(position));
        fragment.startActivity(intent);
    }
}
