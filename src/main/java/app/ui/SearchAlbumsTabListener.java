package app.ui;

import android.view.View;

import b.k.a.B;
import online.syvanix.app.R;

/**
 * Opens the album search list, hiding the current fragment and adding it to the back stack.
 */
class SearchAlbumsTabListener implements View.OnClickListener {
	final SearchFragment owner;
	SearchAlbumsTabListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		SearchAlbumsFragment fragment = new SearchAlbumsFragment();
		B fr = owner.o().a();
		// setting the transition for the fragments
		fr.a(4097);
		fr.c(owner.o().c().get(owner.o().b()));
		fr.a(R.id.fragment, fragment, owner.a(R.string.search_albums));
		fr.a(owner.a(R.string.search_albums));
		fr.a();
	}
}
