/*
 * Opens SongByServerPlaylistActivity for a chosen playlist, sending the playlist label as "type"
 * and the adapter item at that position as "item".
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.R;
import online.syvanix.app.SongByServerPlaylistActivity;

class OnlinePlaylistOpenListener implements EventSink {

    final OnlinePlaylistsFragment fragment;

    OnlinePlaylistOpenListener(OnlinePlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(fragment.getActivity(), SongByServerPlaylistActivity.class);
        intent.putExtra("type", fragment.getString(R.string.playlist));
        // Read at click time, so position must index the adapter's current items.
        intent.putExtra("item", fragment.playlistAdapter.getItem(position));
        fragment.startActivity(intent);
    }
}
