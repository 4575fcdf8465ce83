package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the playlists as the user types; submit does nothing extra.
 */
class PlaylistQueryListener implements SearchView.c_2 {
    final PlaylistsFragment playlistsFragment;

    PlaylistQueryListener(PlaylistsFragment playlistsFragment) {
        this.playlistsFragment = playlistsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters only when an adapter exists and the search view's c() check is false.
        if (playlistsFragment.adapter != null && !playlistsFragment.searchView.c()) {
            playlistsFragment.adapter.getFilter().filter(s);
            playlistsFragment.adapter.c();
        }
        // Returning true marks the text change as handled.
        return true;
    }

}
