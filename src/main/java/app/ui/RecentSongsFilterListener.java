/*
 * Filters the recent songs adapter as the query text changes, but only when the adapter exists and
 * the search view is expanded, then notifies it. Submits are left unhandled, and changes always
 * report handled.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

class RecentSongsFilterListener implements SearchView.OnQueryTextListener {
    final RecentSongsFragment fragment;

    RecentSongsFilterListener(RecentSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(newText);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
