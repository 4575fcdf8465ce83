/*
 * Opens the full album results by adding a SearchAlbumsFragment over the search fragment; the
 * fragment tag and the back-stack name are the same search_albums string.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import online.syvanix.app.R;

class SearchAlbumsTabListener implements View.OnClickListener {
	final SearchFragment owner;
	SearchAlbumsTabListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		SearchAlbumsFragment fragment = new SearchAlbumsFragment();
		FragmentTransaction fr = owner.getFragmentManager().beginTransaction();
		// setting the transition for the fragments
		fr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The search fragment is hidden, not removed, so Back returns to it with its state intact.
		fr.hide(owner);
		fr.add(R.id.fragment, fragment, owner.getString(R.string.search_albums));
		fr.addToBackStack(owner.getString(R.string.search_albums));
		fr.commit();
	}
}
