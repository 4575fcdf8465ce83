/*
 * Starts SongByOFFPlaylistActivity for a chosen playlist, putting the playlist adapter's item at
 * the given position into the intent as "item".
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.SongByOFFPlaylistActivity;

class OfflinePlaylistClickListener implements EventSink {

    final OfflinePlaylistsFragment fragment;

    OfflinePlaylistClickListener(OfflinePlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        // The adapter is read at click time, so position must match its current items.
        Intent intent = new Intent(fragment.getActivity(), SongByOFFPlaylistActivity.class);
        intent.putExtra("item", fragment.playlistAdapter.getItem(position));
        fragment.startActivity(intent);
    }

}
