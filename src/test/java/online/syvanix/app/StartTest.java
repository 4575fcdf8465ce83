/*
 * Covers the path from the launcher to the main screen: the splash screen with and without
 * network, app links that start a song, the bottom bar and drawer of the main shell, saved logins
 * and the update prompt. Network state is faked through Robolectric's shadow ConnectivityManager,
 * and screens are reached through launch, settle and open from the shared base, or built directly
 * with Robolectric when a test needs a particular intent. Several tests change static AppConfig
 * fields or the saved UserPrefs before launching, because where the launch ends up depends on
 * them.
 */
package online.syvanix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.irfaan008.irbottomnavigation.SpaceNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.model.Credentials;
import app.ui.ArtistsFragment;
import app.ui.CategoriesFragment;
import app.ui.DashboardFragment;
import app.ui.RecentSongsFragment;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.UserPrefs;
import start.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (start), 6 (main shell) and 7 (home) of the guide: from the launcher to the main screen. */
public class StartTest extends AppRun {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the active network reported by the shadow ConnectivityManager to a Wi-Fi connection,
     * connected or disconnected with a matching detailed state; it must be called before the
     * screen that checks the network.
     */
    static void network(boolean connected) {
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /**
     * All texts on the latest dialog's window, read from its decor view, so the title, message and
     * buttons can be checked together.
     */
    static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void launcherOpensTheMainScreenWithHomeRowsFromTheApi() throws Exception {
        Activity main = start();

        assertTrue(main instanceof MainActivity);
        // texts gathers the strings shown on the main screen; on failure the assertion message
        // prints the whole list.
        List<String> screen = texts(main);
        // trending (most played), the artists and the newest songs, as the stand-in computes them
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList(
                "Velvet Sky", "Harbor Lights", "Glass Houses", "Echo Harbor", "Nova Lane", "Last Dance", "Little Wonders")));
    }

    @Test
    public void appLinkPlaysItsSong() throws Exception {
        // An app link whose id parameter names song 12.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/play.php/?id=12"));
        // the phone resolves the link to the app's splash screen through the manifest
        String splash = app().getPackageManager().queryIntentActivities(link.setPackage(app().getPackageName()), 0)
                .get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), splash);

        // Building the splash screen with the link and running the app for up to 4 s reaches the
        // main screen, which has taken the id and asked the player service to play.
        Activity main = settle(Robolectric.buildActivity(SplashActivity.class, link).setup().get(), 4000);
        assertEquals("12", AppConfig.linkedSongId);
        assertFalse(AppConfig.playLinkedSong); // played once
        // Robolectric records started services instead of running them, so the test takes the play
        // intent and drives PlayerService itself.
        Intent play = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals("action.ACTION_PLAY", play.getAction());
        // create then startCommand delivers the intent as the phone would; destroy in the finally
        // releases the service even if the wait fails.
        ServiceController<PlayerService> player = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        try {
            // Song 12 is Neon Dreams; the wait ends when the mini player shows that title and the
            // service reports playing.
            PlaybackTest.until(() -> PlaybackTest.miniTitle(main).equals("Neon Dreams") && PlayerService.isPlaying());
        } finally {
            player.destroy();
        }

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/play.php/?id="))).setup();
        // A link with an empty id leaves the linked id at 0.
        assertEquals("0", AppConfig.linkedSongId);

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertFalse(AppConfig.playLinkedSong);
    }

    @Test
    public void withoutNetworkTheDialogOffersRetryWhichLoadsAgain() throws Exception {
        network(false);
        // With no network the splash screen shows its retry dialog instead of moving on.
        Activity splash = launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(Arrays.asList(
                splash.getString(R.string.err_internet_not_conn), splash.getString(R.string.try_again), splash.getString(R.string.exit))));

        // still offline: retry shows the dialog again
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the main looper run the retry, which checks the network again and, still offline,
        // builds a new dialog.
        idle();
        Dialog second = ShadowDialog.getLatestDialog();
        // The retry dialog is a new instance each time, not the first one shown again.
        assertTrue(second != dialog && second.isShowing());

        network(true);
        ((AlertDialog) second).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Once online, the same retry button loads the data and the app reaches the main screen
        // within 3 s.
        assertTrue(settle(splash, 3000) instanceof MainActivity);
    }

    /** A second of the screen drawn frame by frame, as the drawer's and the panel's slides need. */
    static void frames(Activity activity) {
        for (int i = 0; i < 10; i++) {
            // Each step advances the main looper's clock by 100 ms, running whatever fell due, and
            // then draws the window so callbacks that wait for a drawn frame can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StartApp.frame(activity.getWindow().getDecorView());
        }
    }

    /**
     * The action bar title as a string; the main screen tags each tab's fragment with this same
     * title, which the tab checks look up.
     */
    static String title(Activity activity) {
        return String.valueOf(((MainActivity) activity).getSupportActionBar().getTitle());
    }

    @Test
    public void bottomBarSwitchesTabsAndItsCentreButtonSwitchesNightMode() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // DashboardFragment exposes its bottom bar as a static field; its children are the items,
        // with the centre button at index 2.
        SpaceNavigationView bar = DashboardFragment.navigationView;

        // items left of the centre button: Home, Recent; right: Categories, Latest
        bar.getChildAt(1).performClick();
        idle();
        assertEquals(main.getString(R.string.recently_played), title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(title(main)) instanceof RecentSongsFragment);
        bar.getChildAt(3).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.categories)) instanceof CategoriesFragment);

        // The centre button switches to night mode, which recreates the main screen; settle
        // returns the new instance on top.
        bar.getChildAt(2).performClick();
        Activity night = settle(main, 500);
        assertTrue(night != main && night instanceof MainActivity);
        // uiMode carries other flags as well, so only its night bits are compared.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void drawerOpensItsEntriesAndBackKeyClosesLayerByLayer() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());

        // Opening without animation makes the drawer count as open at once.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_albums, 0);
        idle();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_artist, 0);
        frames(main); // the drawer slides shut while drawn
        assertEquals(main.getString(R.string.artist), title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(title(main)) instanceof ArtistsFragment);
        // the second entry replaces the first over the hidden dashboard
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.dashboard));
        // The dashboard fragment stays in the fragment manager, hidden while a drawer screen is
        // shown over it.
        assertTrue(dashboard.isHidden());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.albums)));
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Parallel arrays: entry i must start the activity screens[i], read from the next started
        // activity's component.
        int[] entries = {R.id.nav_settings, R.id.nav_suggest, R.id.nav_music_library};
        Class<?>[] screens = {SettingActivity.class, SuggestionActivity.class, OfflineMusicActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.navigationView.getMenu().performIdentifierAction(entries[i], 0);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // back: the open drawer first, then the drawer's screen, then a tab other than the first, then exit
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer; the artist screen stays visible.
        main.onBackPressed();
        frames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.artist)).isVisible());
        main.onBackPressed();
        idle();
        assertEquals(main.getString(R.string.home), title(main));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.artist)));
        assertTrue(dashboard.isVisible());
        DashboardFragment.navigationView.getChildAt(1).performClick();
        idle();
        // Back from a tab other than the first returns to tab 0, Home, rather than leaving.
        main.onBackPressed();
        idle();
        assertEquals(0, DashboardFragment.navigationView.getCurrentItem());
        assertEquals(main.getString(R.string.home), title(main));
        main.onBackPressed();
        // On the home tab back asks whether to exit, and its positive button finishes the main
        // screen.
        assertTrue(dialogTexts().contains(main.getString(R.string.sure_exit)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkAfterTheFirstStartTheMainScreenOffersTheDevicesMusic() throws Exception {
        // Empties the queue and clears the offline flag so that both can be seen set by this
        // launch, and marks the first start as done, which this case needs.
        AppConfig.currentSongs.clear();
        AppConfig.isOffline = false;
        new UserPrefs(app()).setFirstOpen(false);
        network(false);

        Activity main = settle(launch(), 2500);

        assertTrue(main instanceof MainActivity);
        assertTrue(AppConfig.isOffline);
        // The queue now holds the device's three songs, and the mini player shows the first of
        // them.
        assertEquals(3, AppConfig.currentSongs.size());
        assertEquals("Morning Walk", ((TextView) main.findViewById(R.id.tv_mini_title)).getText().toString());
    }

    /**
     * Saves an account as a remembered login with password secret123, turns on auto-login and
     * marks the first start done, so the next launch signs in by itself.
     */
    static void saveLogin(String id, String name, String email) {
        UserPrefs prefs = new UserPrefs(app());
        prefs.saveUser(new Credentials(id, name, email, ""), true, "secret123");
        prefs.setAutoLogin(true);
        prefs.setFirstOpen(false);
    }

    @Test
    public void savedLoginSignsInAnActiveAccountStartsARefusedOneAsGuestAndShowsABlockedOnesDialog() throws Exception {
        AppConfig.loggedIn = false;
        saveLogin("1", "Ann Active", "ann@elsewhere.example"); // the API matches no account: a guest
        MainActivity main = (MainActivity) settle(launch(), 2500);
        assertFalse(AppConfig.loggedIn);
        // The drawer's login entry keeps its login title, as it does for a guest.
        assertEquals(main.getString(R.string.login), main.navigationView.getMenu().findItem(R.id.nav_login).getTitle().toString());

        saveLogin("1", "Ann Active", "ann@example.com");
        main = (MainActivity) settle(launch(), 2500);
        // With a matching email the same entry reads logout, and the credentials hold account 1.
        assertEquals(main.getString(R.string.logout), main.navigationView.getMenu().findItem(R.id.nav_login).getTitle().toString());
        assertEquals("1", AppConfig.credentials.getId());

        saveLogin("2", "Bob Blocked", "bob@example.com");
        Activity splash = settle(launch(), 2500);

        // A blocked account keeps the app on the splash screen, with the API's message shown in a
        // dialog.
        assertTrue(splash instanceof SplashActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(Arrays.asList(
                splash.getString(R.string.err_blocked), "Your account is blocked. Please contact the support team.")));
        // no retry for a blocked account, only exit
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aNewerVersionInTheStartupDataAsksToUpdateAndOpensTheStore() throws Exception {
        MainActivity main = (MainActivity) start();
        // Replaces the startup data with an AppInfo carrying 1.4, which the update check below
        // takes as newer than the installed app.
        AppConfig.appInfo = new core.app.model.AppInfo("Syvanix Music", "", "1.4", "", "", "", "", "", "", "");
        // Calls the main screen's load callback end directly, so the update check runs on this
        // data without a new load from the API.
        new MainLoadCallback(main).onEnd("1", "");

        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().contains("New Version Is Available!"));
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must carry the app's own package name as its id parameter.
        assertTrue(store.getDataString(), store.getDataString().contains("id=" + main.getPackageName()));
    }

    static Activity launch() throws Exception {
        return StartApp.launch();
    }
}
