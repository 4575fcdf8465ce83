package app.adapter;

import android.view.View;

/**
 * A tap on a playlist row of the dialog: hands the row's position to the adapter's listener.
 */
class PlaylistItemClickListener implements View.OnClickListener {

    final PlaylistDialogAdapter adapter;
    final PlaylistDialogAdapter.PlaylistViewHolder holder;

    PlaylistItemClickListener(PlaylistDialogAdapter adapter, PlaylistDialogAdapter.PlaylistViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so it follows moves. It is RecyclerView.NO_POSITION
        // (-1) while the row is being removed.
        adapter.listener.onItemClick(holder.getAdapterPosition());
    }
}
