/*
 * Bridges the dashboard's bottom bar to DashboardFragment. Tab taps build a new fragment and call
 * showFragment with the matching title. The centre button flips the night-mode preference and
 * relaunches MainActivity.
 */
package app.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.irfaan008.irbottomnavigation.SpaceOnClickListener;

import online.syvanix.app.MainActivity;
import online.syvanix.app.R;

class NavigationListener implements SpaceOnClickListener {
    final DashboardFragment fragment;

    NavigationListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    // Toggles night mode and restarts the main screen
    @Override
    public void onCentreButtonClick() {
        if (fragment.preferences.isNightMode()) {
            fragment.preferences.setNightMode(false);
        } else {
            fragment.preferences.setNightMode(true);
        }
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        // CLEAR_TOP removes activities stacked above an existing MainActivity instance before it
        // is shown again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        // Replaces the default activity transition with a fade.
        fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onItemClick(int itemIndex, String itemName) {
        Fragment fm = null;
        switch (itemIndex) {
            case 0:
                fm = new HomeFragment();
                fragment.showFragment(fm, fragment.getString(R.string.home));
                return;
            case 1:
                fm = new RecentSongsFragment();
                // The title uses the recently_played string, not the recent label shown on the bar
                // item.
                fragment.showFragment(fm, fragment.getString(R.string.recently_played));
                return;
            case 2:
                fm = new CategoriesFragment();
                fragment.showFragment(fm, fragment.getString(R.string.categories));
                return;
            case 3:
                fm = new LatestFragment();
                fragment.showFragment(fm, fragment.getString(R.string.latest));
                return;
            // Indexes outside 0 to 3 are ignored.
            default:
                return;
        }
    }

    @Override
    public void onItemReselected(int itemIndex, String itemName) {

    }
}
