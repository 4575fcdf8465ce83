/*
 * Filters the playlists adapter live as the search text changes; submitting the query adds nothing
 * more.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

class PlaylistQueryListener implements SearchView.OnQueryTextListener {
    final PlaylistsFragment playlistsFragment;

    PlaylistQueryListener(PlaylistsFragment playlistsFragment) {
        this.playlistsFragment = playlistsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False leaves submit handling to the SearchView's default.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filters only when an adapter exists and the search view is not iconified.
        if (playlistsFragment.adapter != null && !playlistsFragment.searchView.isIconified()) {
            playlistsFragment.adapter.getFilter().filter(query);
            // The filter runs asynchronously, and the adapter is notified right after the filter
            // request is made.
            playlistsFragment.adapter.notifyDataSetChanged();
        }
        // Reports each change as handled, even when no filter ran.
        return true;
    }

}
