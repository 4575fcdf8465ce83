/*
 * Opens SongByCatActivity for a tapped album. The row position is resolved through the search
 * fragment's adapter, and the album's id and name travel as intent extras, with the albums label
 * as the type.
 */
package app.ui;

import android.content.Intent;

import online.syvanix.app.R;
import online.syvanix.app.SongByCatActivity;

import app.listener.EventSink;

class AlbumClickListener implements EventSink {
    final SearchAlbumsFragment owner;

    AlbumClickListener(SearchAlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String id) {
        Intent intent = new Intent(owner.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", owner.getString(R.string.albums));
        // The position indexes the adapter's current items, which may differ from the raw albums
        // list.
        intent.putExtra("id", owner.adapter.getItem(position).getId());
        intent.putExtra("name", owner.adapter.getItem(position).getName());
        owner.startActivity(intent);
    }
}
