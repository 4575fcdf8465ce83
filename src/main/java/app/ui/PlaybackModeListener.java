package app.ui;

import android.view.View;

/**
 * Switches the dashboard navigation to entry 3; failures are logged and swallowed.
 */
class PlaybackModeListener implements View.OnClickListener {
	final HomeFragment owner;
	PlaybackModeListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		try {
			DashboardFragment.navigationView.changeCurrentItem(3);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
