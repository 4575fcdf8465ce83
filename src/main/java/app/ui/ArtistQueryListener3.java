package app.ui;

import androidx.appcompat.widget.SearchView;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

class ArtistQueryListener3 implements SearchView.OnQueryTextListener {

    final ArtistsFragment fragment;

    ArtistQueryListener3(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Spaces are encoded for the request
        AppConfig.lastQuery = s.replace(" ", "%20");

        SearchArtistsFragment fragment2 = new SearchArtistsFragment();
        // Hides this list and adds the search fragment on top, pushing it on the
        // back stack so Back returns here.
        androidx.fragment.app.FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        ft.setTransition(4097);
        ft.hide(fragment);
        ft.add(R.id.fragment, fragment2, fragment.getString(R.string.search_artist));
        ft.addToBackStack(fragment.getString(R.string.search_artist));

        ft.commit();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the default behaviour; searching happens only on
        // submit.
        return false;
    }
}
