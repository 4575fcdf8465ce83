/*
 * Click handler for a recent-song more button that opens the adapter's popup menu, anchored on
 * that button, for the holder's current position.
 */
package app.adapter;

import android.view.View;

class RecentMoreClickListener implements View.OnClickListener {

    final RecentAdapter adapter;

    final RecentAdapter.RecentViewHolder holder;

    RecentMoreClickListener(RecentAdapter adapter, RecentAdapter.RecentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.showPopupMenu(holder.moreButton, holder.getAdapterPosition());
    }
}
