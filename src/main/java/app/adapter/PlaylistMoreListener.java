/*
 * Opens the playlist popup menu anchored to a row's more button, using the row's adapter position
 * at click time rather than at bind time.
 */
package app.adapter;

import android.view.View;

class PlaylistMoreListener implements View.OnClickListener {
    final PlaylistAdapter adapter;
    final PlaylistAdapter.PlaylistHolder holder;

    PlaylistMoreListener(PlaylistAdapter adapter, PlaylistAdapter.PlaylistHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.showPopupMenu(holder.moreButton, holder.getAdapterPosition());
    }
}
