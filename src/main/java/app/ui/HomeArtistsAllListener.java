package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import online.syvanix.app.MainActivity;
import online.syvanix.app.R;

/**
 * Opens the artists list over the current top fragment and adds it to the back stack.
 */
class HomeArtistsAllListener implements View.OnClickListener {
	final HomeFragment owner;
	HomeArtistsAllListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

		// A new ArtistsFragment is created on every click, so repeated taps add separate instances
		// and back stack entries.
		ArtistsFragment fragment = new ArtistsFragment();
		// creating fragment transaction
		FragmentTransaction fr = owner.getFragmentManager().beginTransaction();
		// setting the transition for the fragments
		fr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Hides the fragment at the back stack's entry count rather than removing it, so back
		// restores it.
		fr.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
		// The artist string is both the fragment tag and the back stack name.
		fr.add(R.id.fragment, fragment, owner.getString(R.string.artist));
		fr.addToBackStack(owner.getString(R.string.artist));
		// commit() only schedules the transaction, so the title below is set before the new
		// fragment is actually shown.
		fr.commit();

		((MainActivity) owner.getActivity()).getSupportActionBar().setTitle(owner.getString(R.string.artist));

	}
}
