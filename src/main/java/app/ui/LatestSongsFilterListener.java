package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the loaded songs locally as the user types; submitting does nothing here.
 */
class LatestSongsFilterListener implements SearchView.OnQueryTextListener {
    final LatestFragment owner;

    LatestSongsFilterListener(LatestFragment owner) { this.owner = owner; }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The filter is skipped while the search view is iconified, and while no adapter exists.
        if (owner.adapter != null && !owner.searchView.isIconified()) {
            // Only songs already loaded are filtered; pages not yet fetched are not searched.
            owner.adapter.getFilter().filter(newText);
            owner.adapter.notifyDataSetChanged();
        }
        // Returns true even when filtering was skipped, so the search view never handles the
        // change itself.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) { return false; }
}
