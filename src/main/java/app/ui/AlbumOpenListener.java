/*
 * Opens SongByCatActivity for the tapped album, sending the albums label as "type" plus the id and
 * name read from the fragment's adapter. The id argument is not used, so position must be valid in
 * the adapter's current list.
 */
package app.ui;

import android.content.Intent;

import online.syvanix.app.R;
import online.syvanix.app.SongByCatActivity;

import app.listener.EventSink;

/**
 * Same as AlbumClickListener, for OnlineAlbumsFragment.
 */
class AlbumOpenListener implements EventSink {
    final OnlineAlbumsFragment owner;

    AlbumOpenListener(OnlineAlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String id) {
        Intent intent = new Intent(owner.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", owner.getString(R.string.albums));
        intent.putExtra("id", owner.adapter.getItem(position).getId());
        intent.putExtra("name", owner.adapter.getItem(position).getName());
        owner.startActivity(intent);
    }
}
