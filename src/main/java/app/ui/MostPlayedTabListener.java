package app.ui;

import android.view.View;

import b.k.a.B;
import online.syvanix.app.MainActivity;
import online.syvanix.app.R;

/**
 * Opens the most played list over the current top fragment and adds it to the back stack.
 */
class MostPlayedTabListener implements View.OnClickListener {
	final HomeFragment owner;
	MostPlayedTabListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

		SongsFragment fragment = new SongsFragment();
		B fr = owner.o().a();
		// setting the transition for the fragments
		fr.a(4097);
		fr.c(owner.o().c().get(owner.o().b()));
		fr.a(R.id.fragment, fragment, owner.a(R.string.most_played));
		fr.a(owner.a(R.string.most_played));
		fr.a();

		((MainActivity) owner.b()).r().a(owner.a(R.string.most_played));

	}
}
