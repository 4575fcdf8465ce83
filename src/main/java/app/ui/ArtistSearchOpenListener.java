package app.ui;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

class ArtistSearchOpenListener implements SearchView.OnQueryTextListener {

    final ArtistsFragment fragment;

    ArtistSearchOpenListener(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Spaces are encoded for the request
        AppConfig.lastQuery = query.replace(" ", "%20");

        // The query reaches the new fragment only through AppConfig.lastQuery set above. For
        // example "my song" is stored as "my%20song"; other characters are kept as typed.
        SearchArtistsFragment searchFragment = new SearchArtistsFragment();
        // Hides this list and adds the search fragment on top, pushing it on the
        // back stack so Back returns here.
        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.hide(fragment);
        // The same string resource serves as the fragment tag and the back-stack name.
        ft.add(R.id.fragment, searchFragment, fragment.getString(R.string.search_artist));
        ft.addToBackStack(fragment.getString(R.string.search_artist));

        ft.commit();
        // Returning true marks the submit as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the default behaviour; searching happens only on
        // submit.
        return false;
    }
}
