/*
 * Click handler for a recent-song cover that reports the holder's current adapter position to
 * RecentAdapter's MusicActions listener.
 */
package app.adapter;

import android.view.View;

class RecentItemClickListener implements View.OnClickListener {

    final RecentAdapter adapter;

    final RecentAdapter.RecentViewHolder holder;

    RecentItemClickListener(RecentAdapter adapter, RecentAdapter.RecentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(holder.getAdapterPosition());
    }
}
