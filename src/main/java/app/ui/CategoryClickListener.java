/*
 * Opens SongByCatActivity for a tapped category, sending the categories label as "type" and the
 * adapter item's id and name at that position.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.R;
import online.syvanix.app.SongByCatActivity;

class CategoryClickListener implements EventSink {

    final CategoriesFragment fragment;

    CategoryClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String id) {
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", fragment.getString(R.string.categories));
        // Both values come from the adapter at click time, so position must index its current
        // items.
        intent.putExtra("id", fragment.adapter.getItem(position).getId());
        intent.putExtra("name", fragment.adapter.getItem(position).getName());
        fragment.startActivity(intent);
    }

}
