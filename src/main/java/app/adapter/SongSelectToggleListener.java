/*
 * Toggles one song's selection when its row is tapped, with the same id and count updates as the
 * checkbox handler. Tapping the row does not touch the CheckBox, so notifyItemChanged rebinds the
 * row and onBindViewHolder sets the box from selectedIds. The MusicActions listener is then called
 * with a fixed 0.
 */
package app.adapter;

import android.view.View;

class SongSelectToggleListener implements View.OnClickListener {

    final SelectableSongsAdapter adapter;

    final SelectableSongsAdapter.SelectableSongViewHolder holder;

    SongSelectToggleListener(SelectableSongsAdapter adapter,
                             SelectableSongsAdapter.SelectableSongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectedIds.contains(adapter.songs.get(holder.getAdapterPosition()).getId())) {
            adapter.selectedCount --;
            adapter.selectedIds.remove(adapter.songs.get(holder.getAdapterPosition()).getId());
        } else {
            adapter.selectedCount ++;
            adapter.selectedIds.add(adapter.songs.get(holder.getAdapterPosition()).getId());
        }
        adapter.notifyItemChanged(holder.getAdapterPosition());
        adapter.listener.onItemClick(0);
    }
}
