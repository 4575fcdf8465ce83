/*
 * Opens the song popup menu, anchored on the row's options button, for the row's adapter position
 * at tap time.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SongOptionsListener implements View.OnClickListener{
    final SongAdapter adapter;
    final RecyclerView.ViewHolder holder;
    SongOptionsListener(SongAdapter adapter,RecyclerView.ViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // The cast holds because SongAdapter only attaches this listener to SongHolder rows.
        adapter.showPopupMenu(((SongAdapter.SongHolder) holder).optionButton, holder.getAdapterPosition());
    }
}
