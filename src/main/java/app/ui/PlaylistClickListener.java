/*
 * Opens SongByMyPlaylistActivity for a tapped playlist, passing the adapter item at the tapped
 * position as the "item" extra. The type argument does not change which screen opens.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.SongByMyPlaylistActivity;

class PlaylistClickListener implements EventSink {
    final PlaylistsFragment playlistsFragment;

    PlaylistClickListener(PlaylistsFragment playlistsFragment) {
        this.playlistsFragment = playlistsFragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(playlistsFragment.getActivity(), SongByMyPlaylistActivity.class);
        intent.putExtra("item", playlistsFragment.adapter.getItem(position));
        playlistsFragment.startActivity(intent);
    }
}
