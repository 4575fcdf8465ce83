package app.ui;

import android.view.View;

/**
 * Switches the dashboard navigation to entry 3, the latest songs; failures are logged and swallowed.
 */
class LatestTabListener implements View.OnClickListener {
	final HomeFragment owner;
	LatestTabListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		try {
			// The navigation view is reached through a static field of DashboardFragment; any
			// exception, such as a null view, is only printed.
			DashboardFragment.navigationView.changeCurrentItem(3);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
