package app.ui;

import androidx.appcompat.widget.SearchView;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

/**
 * Opens AlbumSongsFragment for the submitted search text and ignores text changes.
 */
class SearchSubmitListener implements SearchView.c_2 {
	final SongsFragment owner;

	SearchSubmitListener(SongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		// Spaces are replaced with %20 for use in a request; other characters are left unchanged.
		AppConfig.searchQuery = s.replace(" ", "%20");
		AlbumSongsFragment fragment = new AlbumSongsFragment();
		b.k.a.B fragTransaction = owner.o().a();
		// fragment open transition
		fragTransaction.a(4097);

		// Hides the fragment at index b() in the manager's list, and adds the results fragment on
		// top of it.
		fragTransaction.c((b.k.a.h_2) owner.o().c().get(owner.o().b()));
		fragTransaction.a(R.id.fragment, fragment, owner.a(R.string.search));
		// The back stack entry lets Back return to the hidden list.
		fragTransaction.a(owner.a(R.string.search));
		fragTransaction.a();

		return false;
	}
}
