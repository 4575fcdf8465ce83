/*
 * Retries the search on click by calling loadSongs on the search fragment again.
 */
package app.ui;

import android.view.View;

class SearchRetryListener implements View.OnClickListener {
	final SearchFragment owner;
	SearchRetryListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.loadSongs();
	}
}
