package app.ui;

import androidx.appcompat.widget.SearchView;

import b.k.a.B;
import b.k.a.n;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

/**
 * Starts a new search from home; the home fragment is hidden, found by its tag.
 */
class SearchQueryListener2 implements SearchView.OnQueryTextListener {
	final HomeFragment owner;
	SearchQueryListener2(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public boolean onQueryTextSubmit(String query) {

		// Spaces become %20 for use in a request, e.g. "old song" gives "old%20song".
		AppConfig.searchQuery = query.replace(" ", "%20");

		SearchFragment fragment = new SearchFragment();
		// fragment manager to get embedded fragment manager
		n fragmentmanager = owner.o();
		B fr = fragmentmanager.a();
		fr.a(4097);
		fr.c(fragmentmanager.a(owner.a(R.string.home)));
		fr.a(R.id.fragment, fragment, owner.a(R.string.search));
		fr.a(owner.a(R.string.search));
		fr.a();

		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves typing to the search view's default handling.
		return false;
	}
}
