/*
 * Opens a SongsFragment over whatever fragment is currently shown and sets the action bar title to
 * the most played string; the hosting activity must be a MainActivity or the cast throws.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import online.syvanix.app.MainActivity;
import online.syvanix.app.R;

class MostPlayedTabListener implements View.OnClickListener {
	final HomeFragment owner;
	MostPlayedTabListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

		SongsFragment fragment = new SongsFragment();
		FragmentTransaction fr = owner.getFragmentManager().beginTransaction();
		// setting the transition for the fragments
		fr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Hides the fragment whose index in getFragments() equals the back-stack entry count, for
		// example index 0 when the back stack is empty.
		fr.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
		fr.add(R.id.fragment, fragment, owner.getString(R.string.most_played));
		fr.addToBackStack(owner.getString(R.string.most_played));
		fr.commit();

		((MainActivity) owner.getActivity()).getSupportActionBar().setTitle(owner.getString(R.string.most_played));

	}
}
