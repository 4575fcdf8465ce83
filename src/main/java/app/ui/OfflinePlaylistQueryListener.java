package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Live-filters the offline playlist adapter as the query text changes.
 */
class OfflinePlaylistQueryListener implements SearchView.OnQueryTextListener {

    final OfflinePlaylistsFragment fragment;

    OfflinePlaylistQueryListener(OfflinePlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the search view's default handling.
        return false;

    }

    /**
     * Filters the playlists only when an adapter exists and the search view is not iconified.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (fragment.playlistAdapter != null && !fragment.searchView.isIconified()) {
            fragment.playlistAdapter.getFilter().filter(query);
            fragment.playlistAdapter.notifyDataSetChanged();
        }
        // True marks the change as handled, even when no filter ran.
        return true;

    }
}
