/*
 * Opens SongByOfflineActivity for the album at a tapped adapter position. It passes the album's id
 * and name, and the localized albums label as the type; the type argument it receives is not used.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.R;
import online.syvanix.app.SongByOfflineActivity;

class OfflineAlbumOpenListener implements EventSink {

    final OfflineAlbumsFragment fragment;

    OfflineAlbumOpenListener(OfflineAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(fragment.getActivity(), SongByOfflineActivity.class);
        intent.putExtra("id", fragment.adapter.getItem(position).getId());
        intent.putExtra("name", fragment.adapter.getItem(position).getName());

        intent.putExtra("type", fragment.getString(R.string.albums));

        fragment.startActivity(intent);
    }
}
