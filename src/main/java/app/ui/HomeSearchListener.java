/*
 * Opens the search screen when a query is submitted from the home search view: the query is saved
 * in AppConfig.lastQuery, then a new SearchFragment is added over the hidden home fragment in one
 * transaction.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

class HomeSearchListener implements SearchView.OnQueryTextListener {
	final HomeFragment owner;
	HomeSearchListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public boolean onQueryTextSubmit(String query) {

		// Only spaces are replaced, so "new songs" is saved as "new%20songs".
		AppConfig.lastQuery = query.replace(" ", "%20");

		SearchFragment fragment = new SearchFragment();
		// fragment manager to get embedded fragment manager
		FragmentManager fragmentmanager = owner.getFragmentManager();
		FragmentTransaction fr = fragmentmanager.beginTransaction();
		fr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Hiding keeps the home fragment alive underneath, and the back-stack entry added below
		// lets Back bring it into view again.
		fr.hide(fragmentmanager.findFragmentByTag(owner.getString(R.string.home)));
		fr.add(R.id.fragment, fragment, owner.getString(R.string.search));
		fr.addToBackStack(owner.getString(R.string.search));
		fr.commit();

		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
}
