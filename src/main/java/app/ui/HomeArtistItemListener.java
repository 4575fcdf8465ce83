/*
 * Passes a home-screen artist tap to adHelper.trackAndShowAd, tagged with the artist string
 * resource; unlike the album listener it makes no network check.
 */
package app.ui;

import android.view.View;

import online.syvanix.app.R;
import online.syvanix.utils.ItemClickTouchListener;

class HomeArtistItemListener implements ItemClickTouchListener.ItemClickListener {
	final HomeFragment owner;
	HomeArtistItemListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(View childView, int viewPosition) {
		owner.adHelper.trackAndShowAd(viewPosition, owner.getString(R.string.artist));
	}
}
