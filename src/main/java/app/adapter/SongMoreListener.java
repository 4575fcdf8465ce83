/*
 * Opens a song row's popup menu anchored to its more button, passing the row's adapter position,
 * read at click time, to OfflineSongAdapter.showSongPopupMenu.
 */
package app.adapter;

import android.view.View;

class SongMoreListener implements View.OnClickListener {
    final OfflineSongAdapter adapter;
    final OfflineSongAdapter.SongHolder holder;

    SongMoreListener(OfflineSongAdapter adapter, OfflineSongAdapter.SongHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.showSongPopupMenu(holder.moreButton, holder.getAdapterPosition());
    }
}
