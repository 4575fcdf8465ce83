package app.adapter;

import android.view.View;

/**
 * Opens the song popup menu, using the position the holder reports at click time.
 */
class SongMoreListener implements View.OnClickListener {
    final SongAdapter2 adapter;
    final SongAdapter2.SongHolder holder;

    SongMoreListener(SongAdapter2 adapter, SongAdapter2.SongHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.showSongPopupMenu(holder.moreButton, holder.getAdapterPosition());
    }
}
