package app.ui;

import android.view.View;

import b.k.a.B;
import online.syvanix.app.R;

/**
 * Opens the artist search list, hiding the current fragment and adding it to the back stack.
 */
class SearchArtistTabListener implements View.OnClickListener {
	final SearchFragment owner;
	SearchArtistTabListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		SearchFragment2 fragment = new SearchFragment2();
		B fr = owner.o().a();
		// setting the transition for the fragments
		fr.a(4097);
		fr.c(owner.o().c().get(owner.o().b()));
		fr.a(R.id.fragment, fragment, owner.a(R.string.search_artist));
		fr.a(owner.a(R.string.search_artist));
		fr.a();
	}
}
