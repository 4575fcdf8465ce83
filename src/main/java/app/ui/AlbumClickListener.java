package app.ui;

import android.content.Intent;

import online.syvanix.app.R;
import online.syvanix.app.SongByCatActivity;

import app.listener.EventSink;

/**
 * Opens SongByCatActivity with the album that was tapped in SearchAlbumsFragment, tagged with the
 * albums type string.
 */
class AlbumClickListener implements EventSink {
    final SearchAlbumsFragment owner;

    AlbumClickListener(SearchAlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int i, String s) {
        Intent i2 = new Intent(owner.getActivity(), SongByCatActivity.class);
        i2.putExtra("type", owner.getString(R.string.albums));
        // Position i indexes the adapter's current items, which may differ from the raw albums
        // list.
        i2.putExtra("id", owner.adapter.getItem(i).getId());
        i2.putExtra("name", owner.adapter.getItem(i).getName());
        owner.startActivity(i2);
    }
}
