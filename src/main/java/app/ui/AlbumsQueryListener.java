package app.ui;

import androidx.appcompat.widget.SearchView;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

/**
 * Submitting a query replaces the albums screen with a new SearchAlbumsFragment.
 */
class AlbumsQueryListener implements SearchView.c_2 {

    final AlbumsFragment2 albumsFragment;

    AlbumsQueryListener(AlbumsFragment2 albumsFragment) {
        this.albumsFragment = albumsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // spaces are URL-encoded for the search request
        AppConfig.searchQuery = query.replace(" ", "%20");

        SearchAlbumsFragment newFrag = new SearchAlbumsFragment();
        b.k.a.B ftransaction = albumsFragment.o().a();
        ftransaction.a(4097);
        // Hides the fragment at the top of the back stack count index of the fragment list.
        ftransaction.c(albumsFragment.o().c().get(albumsFragment.o().b()));
        ftransaction.a(R.id.fragment, newFrag, albumsFragment.a(R.string.search_albums));
        // Added to the back stack so Back returns to the albums screen.
        ftransaction.a(albumsFragment.a(R.string.search_albums));
        ftransaction.a();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
