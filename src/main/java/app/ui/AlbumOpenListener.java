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
    public void onItemClick(int i, String s) {
        Intent i2 = new Intent(owner.getActivity(), SongByCatActivity.class);
        i2.putExtra("type", owner.getString(R.string.albums));
        i2.putExtra("id", owner.adapter.getItem(i).getId());
        i2.putExtra("name", owner.adapter.getItem(i).getName());
        owner.startActivity(i2);
    }
}
