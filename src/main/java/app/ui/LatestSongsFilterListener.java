package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the loaded songs locally as the user types; submitting does nothing here.
 */
class LatestSongsFilterListener implements SearchView.OnQueryTextListener {
    final LatestFragment owner;

    LatestSongsFilterListener(LatestFragment owner) { this.owner = owner; }

    @Override
    public boolean onQueryTextChange(String s) {
        // The filter is skipped when searchView.c() is true, and while no adapter exists.
        if (owner.adapter != null && !owner.searchView.isIconified()) {
            owner.adapter.getFilter().filter(s);
            owner.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) { return false; }
}
