/*
 * Toggles one song's selection when its checkbox is tapped: if the id is already selected it is
 * removed and the count is decremented, otherwise it is added and the count is incremented. No
 * rebind is requested because the CheckBox has already flipped its own state before this runs. The
 * MusicActions listener is then called with a fixed 0.
 */
package app.adapter;

import android.view.View;

class SongCheckBoxClickListener implements View.OnClickListener {

    final SelectableSongsAdapter adapter;

    final SelectableSongsAdapter.SelectableSongViewHolder holder;

    SongCheckBoxClickListener(SelectableSongsAdapter adapter,
                              SelectableSongsAdapter.SelectableSongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectedIds.contains(adapter.songs.get(holder.getAdapterPosition()).getId())) {
            adapter.selectedCount --;
            adapter.selectedIds.remove(adapter.songs.get(holder.getAdapterPosition()).getId());
        }else {
            adapter.selectedCount ++;
            adapter.selectedIds.add(adapter.songs.get(holder.getAdapterPosition()).getId());
        }
        adapter.listener.onItemClick(0);
    }
}
