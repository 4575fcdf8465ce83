package app.ui;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

/**
 * Opens SearchSongsFragment for the submitted search text and ignores text changes.
 */
class SearchSubmitListener implements SearchView.OnQueryTextListener {
	final SongsFragment owner;

	SearchSubmitListener(SongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Spaces are replaced with %20 for use in a request; other characters are left unchanged.
		AppConfig.lastQuery = query.replace(" ", "%20");
		SearchSongsFragment fragment = new SearchSongsFragment();
		FragmentTransaction fragTransaction = owner.getFragmentManager().beginTransaction();
		// fragment open transition
		fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

		// Hides this list, and adds the results fragment on
		// top of it.
		fragTransaction.hide(owner);
		fragTransaction.add(R.id.fragment, fragment, owner.getString(R.string.search));
		// The back stack entry lets Back return to the hidden list.
		fragTransaction.addToBackStack(owner.getString(R.string.search));
		fragTransaction.commit();

		return false;
	}
}
