package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the offline album grid locally on each keystroke; submitting is left to the search view.
 */
class OfflineAlbumFilterListener implements SearchView.OnQueryTextListener {

    final OfflineAlbumsFragment fragment;

    OfflineAlbumFilterListener(OfflineAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves the submit to the search view's default handling.
        return false;
    }

    /**
     * Filters the adapter on each keystroke unless the search view is iconified; returns true to
     * mark the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (fragment.adapter != null) {
            if (!fragment.searchView.isIconified()) {
                fragment.adapter.getFilter().filter(query);
                fragment.adapter.notifyDataSetChanged();
            }
        }
        return true;
    }
}
