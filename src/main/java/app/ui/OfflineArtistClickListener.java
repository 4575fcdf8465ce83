/*
 * Opens SongByOfflineActivity for the tapped device artist. It sends the artist string as "type"
 * plus the id and name from the fragment's adapter at that position; the id argument is not used.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.R;
import online.syvanix.app.SongByOfflineActivity;

class OfflineArtistClickListener implements EventSink {

    final OfflineArtistsFragment fragment;

    OfflineArtistClickListener(OfflineArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String id) {
        Intent intent = new Intent(fragment.getActivity(), SongByOfflineActivity.class);
        intent.putExtra("type", fragment.getString(R.string.artist));
        intent.putExtra("id", fragment.adapter.getItem(position).getId());
        intent.putExtra("name", fragment.adapter.getItem(position).getName());
        fragment.startActivity(intent);
    }
}
