/*
 * Handles album taps on the home screen through the fragment reached via owner.owner. With a
 * network it calls adHelper.trackAndShowAd tagged "Latest"; otherwise it shows a not-connected
 * toast.
 */
package app.ui;

import android.widget.Toast;

import app.listener.MusicActions;
import online.syvanix.app.R;

class HomeAlbumItemListener implements MusicActions {
	final HomeResultListener owner;
	HomeAlbumItemListener(HomeResultListener owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(int position) {
		if (owner.owner.adHelper.isNetworkAvailable()) {
			owner.owner.adHelper.trackAndShowAd(position, "Latest");
		} else {
			Toast.makeText(owner.owner.getActivity(), owner.owner.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onDataChanged() {

	}
}
