/*
 * Handles a tap on a song row by passing the song's index in the adapter's full list to the
 * MusicActions listener.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SongClickListener implements View.OnClickListener{
    final SongAdapter adapter;
    final RecyclerView.ViewHolder holder;
    SongClickListener(SongAdapter adapter,RecyclerView.ViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // The position is read at tap time and compared with the displayed list's size before that
        // row is read.
        if (adapter.songs.size() > holder.getAdapterPosition()) {
            adapter.listener.onItemClick(adapter.findPosition(adapter.songs.get(holder.getAdapterPosition()).getId()));
        }
    }
}
