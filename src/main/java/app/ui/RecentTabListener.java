package app.ui;

import android.view.View;

/**
 * Switches the dashboard navigation to entry 1, the recently played songs; failures are logged and swallowed.
 */
class RecentTabListener implements View.OnClickListener {
	final HomeFragment owner;
	RecentTabListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		try {
			// Reached through a static field of DashboardFragment, not through owner.
			DashboardFragment.navigationView.changeCurrentItem(1);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
