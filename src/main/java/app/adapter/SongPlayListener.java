package app.adapter;

import android.view.View;

import online.syvanix.utils.AppConfig;

/**
 * Plays the tapped song and sets the global downloads mode flag from the list type.
 */
class SongPlayListener implements View.OnClickListener {
    final SongAdapter2 adapter;
    final SongAdapter2.SongHolder holder;

    SongPlayListener(SongAdapter2 adapter, SongAdapter2.SongHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag must be set before onItemClick, so playback sees the right mode.
        AppConfig.downloadsMode = adapter.listType.equals("downloads");
        adapter.musicActions.onItemClick(SongAdapter2.resolveSongPath(adapter, adapter.songs.get(holder.getAdapterPosition()).getId()));
    }
}
