package app.ui;

import android.view.View;

import b.k.a.B;
import online.syvanix.app.MainActivity;
import online.syvanix.app.R;

/**
 * Opens the artists list over the current top fragment and adds it to the back stack.
 */
class ArtistTabListener implements View.OnClickListener {
	final HomeFragment owner;
	ArtistTabListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

		ArtistsFragment fragment = new ArtistsFragment();
		// creating fragment transaction
		B fr = owner.o().a();
		// setting the transition for the fragments
		fr.a(4097);
		// Hides the fragment at index b() of the manager's list rather than removing it, so back
		// restores it.
		fr.c(owner.o().c().get(owner.o().b()));
		fr.a(R.id.fragment, fragment, owner.a(R.string.artist));
		fr.a(owner.a(R.string.artist));
		fr.a();

		((MainActivity) owner.b()).r().a(owner.a(R.string.artist));

	}
}
