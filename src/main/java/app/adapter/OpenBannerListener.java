/*
 * Opens SongByCatActivity for the banner at the clicked position, passing the banner type label
 * plus the item's id, name and songs as extras. It reads the adapter's context and items at click
 * time, so position must index into the current items.
 */
package app.adapter;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.R;
import online.syvanix.app.SongByCatActivity;

class OpenBannerListener implements EventSink {

    final BannerAdapter adapter;

    OpenBannerListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, String name) {
        Intent intent = new Intent(adapter.context, SongByCatActivity.class);
        intent.putExtra("type", adapter.context.getString(R.string.banner));
        intent.putExtra("id", adapter.items.get(position).getId());
        intent.putExtra("name", adapter.items.get(position).getName());
        intent.putExtra("songs", adapter.items.get(position).getSongs());
        adapter.context.startActivity(intent);
    }
}
