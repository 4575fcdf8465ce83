package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the offline artist grid locally on each keystroke; submitting is left to the search
 * view.
 */
class OfflineArtistFilterListener implements SearchView.OnQueryTextListener {

    final OfflineArtistsFragment fragment;

    OfflineArtistFilterListener(OfflineArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false lets the search view handle the submit itself.
        return false;
    }

    /**
     * Filters only when an adapter exists and the search view is expanded. Returns true
     * to mark the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(newText);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
