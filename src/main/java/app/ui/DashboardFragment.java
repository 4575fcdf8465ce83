package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.k.a.B;
import b.k.a.h_2;

import com.irfaan008.irbottomnavigation.SpaceNavigationView;
import com.irfaan008.irbottomnavigation.k;

import online.syvanix.app.MainActivity;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.UserPrefs;

/**
 * Hosts the bottom navigation and swaps child screens in R.id.fragment_dash.
 */
public class DashboardFragment extends h_2 {

    /**
     * Static, so it outlives this fragment and keeps a reference to its view.
     */
    public static SpaceNavigationView navigationView;
    b.k.a.n fragmentManager;
    AppHelper apiService;
    UserPrefs preferences;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);

        f(true);
        apiService = new AppHelper(b());
        fragmentManager = o();
        navigationView = (SpaceNavigationView) v.findViewById(R.id.space);
        // Given the saved state so the navigation view can restore its selection.
        navigationView.a(savedInstanceState);

        navigationView.a(new k(a(R.string.home),
                R.mipmap.ic_home_bottom));
        navigationView.a(new k(a(R.string.recent),
                R.mipmap.ic_recent));
        navigationView.a(new k(a(R.string.categories),
                R.mipmap.ic_categories));
        navigationView.a(new k(a(R.string.latest),
                R.mipmap.ic_latest));
        preferences = new UserPrefs(b());

        // Home is shown first, matching navigation index 0.
        showFragment(new HomeFragment(), a(R.string.home));
        navigationView.setSpaceOnClickListener(new NavigationListener(this));
        return v;
    }

    /**
     * Switches the child screen and updates the main toolbar title with the tag.
     */
    public void showFragment(h_2 s, String tag) {
        B ft = fragmentManager.a();
        // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
        ft.a(4097);

        // The search screen is added on top of the current one and kept on the back stack
        if (tag.equals(a(R.string.search))) {
            // Hides the fragment at index b() of the manager's list before adding search on top,
            // so Back can show it again.
            ft.c(fragmentManager.c().get(fragmentManager.b()));
            ft.a(R.id.fragment_dash, s, tag);
            ft.a(tag);
        } else {
            // Other screens replace the current one and are not put on the back stack.
            ft.b(R.id.fragment_dash, s, tag);
        }
        ft.a();
        ((MainActivity) b()).r().a(tag);
    }
}
