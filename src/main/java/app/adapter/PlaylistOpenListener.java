/*
 * Forwards a click on a playlist row to the adapter's MusicActions callback, passing the row's
 * adapter position read when the click happens.
 */
package app.adapter;

import android.view.View;

class PlaylistOpenListener implements View.OnClickListener {
    final PlaylistAdapter adapter;
    final PlaylistAdapter.PlaylistHolder holder;

    PlaylistOpenListener(PlaylistAdapter adapter, PlaylistAdapter.PlaylistHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onItemClick(holder.getAdapterPosition());
    }
}
