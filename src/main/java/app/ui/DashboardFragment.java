/*
 * Hosts the bottom navigation bar and swaps the screen fragment above it. onCreateView builds four
 * items and shows the home screen first. It then hands taps to NavigationListener, which calls
 * showFragment with a new fragment and a title tag. showFragment replaces the current screen for
 * normal tabs but stacks search on the back stack.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.irfaan008.irbottomnavigation.SpaceNavigationView;
import com.irfaan008.irbottomnavigation.SpaceItem;

import online.syvanix.app.MainActivity;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.UserPrefs;

public class DashboardFragment extends Fragment {

    /**
     * Static, so it always refers to the bar from the most recently created dashboard view.
     */
    public static SpaceNavigationView navigationView;
    FragmentManager fragmentManager;
    AppHelper apiService;
    UserPrefs preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);

        setHasOptionsMenu(true);
        apiService = new AppHelper(getActivity());
        fragmentManager = getFragmentManager();
        navigationView = (SpaceNavigationView) v.findViewById(R.id.space);
        navigationView.initWithSaveInstanceState(savedInstanceState);

        // Item order fixes the indexes 0 to 3 that NavigationListener.onItemClick switches on.
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.home),
                R.mipmap.ic_home_bottom));
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.recent),
                R.mipmap.ic_recent));
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.categories),
                R.mipmap.ic_categories));
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.latest),
                R.mipmap.ic_latest));
        preferences = new UserPrefs(getActivity());

        // Home is shown before the click listener is attached, so startup does not depend on a
        // tap.
        showFragment(new HomeFragment(), getString(R.string.home));
        navigationView.setSpaceOnClickListener(new NavigationListener(this));
        return v;
    }

    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // The search screen is added on top of the current one and kept on the back stack
        if (tag.equals(getString(R.string.search))) {
            // Hides the fragment at the back stack's entry count before adding search on top,
            // so Back can show it again.
            ft.hide(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()));
            ft.add(R.id.fragment_dash, fragment, tag);
            ft.addToBackStack(tag);
        } else {
            // Replace drops the current screen without a back stack entry, so Back does not return
            // to the previous tab.
            ft.replace(R.id.fragment_dash, fragment, tag);
        }
        // The tag is also the action bar title, so tags must be display strings.
        ft.commit();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(tag);
    }
}
