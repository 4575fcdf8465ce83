/*
 * Passes a tapped album row's position, labeled with the albums string, from the search screen to
 * adHelper.trackAndShowAd, with no network check first.
 */
package app.ui;

import android.view.View;

import online.syvanix.app.R;
import online.syvanix.utils.ItemClickTouchListener;

class SearchAlbumItemListener implements ItemClickTouchListener.ItemClickListener {
	final SearchFragment owner;
	SearchAlbumItemListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(View childView, int viewPosition) {
		owner.adHelper.trackAndShowAd(viewPosition, owner.getString(R.string.albums));
	}
}
