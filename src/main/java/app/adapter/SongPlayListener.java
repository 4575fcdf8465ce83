/*
 * When a song row is clicked, sets the global downloads-mode flag from the adapter's list type. It
 * then finds an index for the clicked song's id with OfflineSongAdapter.findPosition and passes
 * that index, not the row position, to the MusicActions callback.
 */
package app.adapter;

import android.view.View;

import online.syvanix.utils.AppConfig;

class SongPlayListener implements View.OnClickListener {
    final OfflineSongAdapter adapter;
    final OfflineSongAdapter.SongHolder holder;

    SongPlayListener(OfflineSongAdapter adapter, OfflineSongAdapter.SongHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AppConfig.downloadsMode = adapter.listType.equals("downloads");
        adapter.musicActions.onItemClick(OfflineSongAdapter.findPosition(adapter, adapter.songs.get(holder.getAdapterPosition()).getId()));
    }
}
