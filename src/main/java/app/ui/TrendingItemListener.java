/*
 * Handles taps on the home screen's trending row: when a network is available, the position and
 * the songs label go to adHelper.trackAndShowAd; otherwise a short toast reports no internet.
 */
package app.ui;

import android.widget.Toast;

import app.listener.MusicActions;
import online.syvanix.app.R;

class TrendingItemListener implements MusicActions {
	final HomeResultListener owner;
	TrendingItemListener(HomeResultListener owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(int position) {
		if (owner.owner.adHelper.isNetworkAvailable()) {
			owner.owner.adHelper.trackAndShowAd(position, owner.owner.getString(R.string.songs));
		} else {
			Toast.makeText(owner.owner.getActivity(), owner.owner.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onDataChanged() {

	}
}
