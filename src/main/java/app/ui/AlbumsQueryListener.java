/*
 * Turns a submitted album search into a SearchAlbumsFragment pushed on the back stack. The query
 * goes into AppConfig.lastQuery, which that fragment reads when it loads, so it is stored before
 * the transaction commits; for example "new wave" is stored as "new%20wave". Typed text is left
 * alone until submit.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

class AlbumsQueryListener implements SearchView.OnQueryTextListener {

    /**
     * Typed as Fragment so the albums and playlists screens can share this listener.
     */
    final Fragment albumsFragment;

    AlbumsQueryListener(OnlineAlbumsFragment albumsFragment) {
        this.albumsFragment = albumsFragment;
    }

    // The playlists grid (OnlinePlaylistsFragment) opens the same album search.
    AlbumsQueryListener(OnlinePlaylistsFragment albumsFragment) {
        this.albumsFragment = albumsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // spaces are URL-encoded for the search request
        AppConfig.lastQuery = query.replace(" ", "%20");

        SearchAlbumsFragment newFrag = new SearchAlbumsFragment();
        FragmentTransaction ftransaction = albumsFragment.getFragmentManager().beginTransaction();
        ftransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Hides the albums screen the query was typed on.
        ftransaction.hide(albumsFragment);
        // The search screen is added into R.id.fragment, tagged with the search_albums string.
        ftransaction.add(R.id.fragment, newFrag, albumsFragment.getString(R.string.search_albums));
        // Pressing back pops the search and brings the hidden screen back.
        ftransaction.addToBackStack(albumsFragment.getString(R.string.search_albums));
        ftransaction.commit();
        // True marks the submit as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // False leaves text changes to the SearchView's default behaviour.
        return false;
    }
}
