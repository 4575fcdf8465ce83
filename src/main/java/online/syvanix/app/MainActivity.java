/*
 * Hosts the main screen inside the layout from BaseActivity. onCreate inflates content_main into
 * the inherited content frame. When online, it starts the startup load and any pending linked-song
 * load; otherwise it switches to offline content, and in both cases it ends by showing the
 * dashboard. Drawer picks go through onNavigationItemSelected, which swaps screens with
 * showFragment or opens other activities; showFragment keeps the dashboard as the base fragment
 * and stacks every other screen above it. onBackPressed unwinds this state in a fixed order, while
 * static AppConfig fields carry visibility, login status and the play queue.
 */
package online.syvanix.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.SongListCallback;
import app.model.Song;
import app.task.SongListTask;
import app.task.StartupTask;

import app.ui.OnlinePlaylistsFragment;
import app.ui.OnlineAlbumsFragment;
import app.ui.ArtistsFragment;
import app.ui.DashboardFragment;
import app.ui.PlaylistsFragment;
import app.ui.FavouriteSongsFragment;
import app.ui.DownloadedSongsFragment;
import app.ui.SongsFragment;

import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.EventListener;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ConsentManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * java.util.EventListener declares no methods, so implementing it adds only the marker type.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, EventListener {

    String currentTitle = "";
    FragmentManager fragmentManager;
    AppHelper appUtils;
    ConsentManager consentManager;
    /**
     * Looked up once in onCreate; may be null if the menu lacks the item, which
     * updateLoginMenuItem guards against.
     */
    MenuItem loginMenuItem;

    public void loadInitialData(){
        new StartupTask(this, new MainLoadCallback(this)).execute();
    }

    final void showUpdateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Version Is Available!");
        builder.setMessage("Please, Update This App To Latest Version");
        // No negative button and not cancelable, so the dialog stays until Update is pressed.
        builder.setCancelable(false);
        builder.setPositiveButton("Update", new MainUpdateListener(this));
        builder.create().show();
    }

    private void updateLoginMenuItem(){
        if(loginMenuItem != null){
            // Read on every call, so the call from onResume refreshes the title and icon after a
            // login or logout done on another screen.
            if(AppConfig.loggedIn) {
                loginMenuItem.setTitle(getResources().getString(R.string.logout));
                loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.logout));
            } else {
                loginMenuItem.setTitle(getResources().getString(R.string.login));
                loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.login));
            }
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.ThemeDialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.exit));
        builder.setMessage(getString(R.string.sure_exit));
        builder.setPositiveButton(getString(R.string.exit), new MainExitListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new MainDialogDismissListener(this));
        builder.show();
    }

    private void showDashboard() {
        showFragment(new DashboardFragment(), getResources().getString(R.string.dashboard), fragmentManager);
        navigationView.setCheckedItem(R.id.nav_home);
    }

    public void showFragment(Fragment fragment, String title, FragmentManager fragmentManager) {
        currentTitle = title;
        // popBackStack only queues the pop, so the count stays fixed during the loop and one pop
        // is queued per entry; with 2 entries, 2 pops are queued and the stack ends empty.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The dashboard replaces whatever the container holds and gets no back-stack entry. Any
        // other screen hides the dashboard, found by its title tag, and is added over it with an
        // entry named by its title, so Back brings the dashboard back. This relies on a fragment
        // tagged with the dashboard title being present, which showDashboard in onCreate provides.
        if (title.equals(getString(R.string.dashboard))) {
            transaction.replace(R.id.fragment, fragment, title);
        } else {
            transaction.hide(fragmentManager.findFragmentByTag(getString(R.string.dashboard)));
            transaction.add(R.id.fragment, fragment, title);
            transaction.addToBackStack(title);
        }
        transaction.commit();
        getSupportActionBar().setTitle(title);
        if(slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new DashboardFragment(), getString(R.string.dashboard), fragmentManager);
                break;
            case R.id.nav_artist:
                showFragment(new ArtistsFragment(), getString(R.string.artist), fragmentManager);
                break;
            case R.id.nav_playlist:
                showFragment(new OnlinePlaylistsFragment(), getString(R.string.playlist), fragmentManager);
                break;
            case R.id.nav_allsongs:
                showFragment(new SongsFragment(), getString(R.string.most_played), fragmentManager);
                break;
            case R.id.nav_myplaylist:
                showFragment(new PlaylistsFragment(), getString(R.string.myplaylist), fragmentManager);
                break;
            case R.id.nav_albums:
                showFragment(new OnlineAlbumsFragment(), getString(R.string.albums), fragmentManager);
                break;
            case R.id.nav_downloads:
                // checkPermission returns false and requests access when it is not yet granted, so
                // the downloads screen opens only on a later tap after access is given.
                if(checkPermission()){
                    showFragment(new DownloadedSongsFragment(), getString(R.string.downloads), fragmentManager);
                }
                break;
            case R.id.nav_favourite:
                showFragment(new FavouriteSongsFragment(), getString(R.string.favourite), fragmentManager);
                break;
            case R.id.nav_music_library:
                Intent offlineMusicIntent = new Intent(this, OfflineMusicActivity.class);
                startActivity(offlineMusicIntent);
                break;
            case R.id.nav_settings:
                Intent settingsIntent = new Intent(this, SettingActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.nav_profile:
                Intent profileIntent = new Intent(this, ProfileActivity.class);
                startActivity(profileIntent);
                break;
            case R.id.nav_suggest:
                Intent suggestIntent = new Intent(this, SuggestionActivity.class);
                startActivity(suggestIntent);
                break;
            case R.id.nav_login:
                appUtils.onAccountClick();
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // The drawer closes for every item, including ones that start another activity, and true
        // marks the tapped item as selected.
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Each Back press handles only the first matching case, in this order: open drawer,
        // showing inherited dialog, expanded player panel, back-stack screen, non-first dashboard
        // tab, then the exit prompt.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        else if(slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)){
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        else if (fragmentManager.getBackStackEntryCount() != 0) {
            // The tag read here was set by showFragment to a screen title; it becomes the action
            // bar title, and the listed titles put the drawer check back on Home.
            String fragmentTag = fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()).getTag();
            if(fragmentTag.equals(getString(R.string.dashboard)) ||
                    fragmentTag.equals(getString(R.string.home)) ||
                    fragmentTag.equals(getString(R.string.categories)) ||
                    fragmentTag.equals(getString(R.string.latest))) {
                navigationView.setCheckedItem(R.id.nav_home);
            }
            getSupportActionBar().setTitle(fragmentTag);
            // Pops the top back-stack entry, which also reverses that entry's hiding of the
            // dashboard.
            super.onBackPressed();
        }
        else if(DashboardFragment.navigationView.getCurrentItem() != 0){
            // DashboardFragment keeps its tab view in a static field; Back returns to tab 0 before
            // offering to exit.
            DashboardFragment.navigationView.changeCurrentItem(0);
        }
        else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.content_main, contentFrameLayout);
        loginMenuItem = navigationView.getMenu().findItem(R.id.nav_login);
        updateLoginMenuItem();

        // Ask for storage permission
        checkPermission();

        // Mark the main screen as open; reset in onDestroy().
        AppConfig.isVisible = true;

        appUtils = new AppHelper(this);
        appUtils.applyRtlLayout(this.getWindow());
        appUtils.applyStatusBarColor(this.getWindow());

        fragmentManager = getSupportFragmentManager();
        navigationView.setNavigationItemSelectedListener(this);

        consentManager = new ConsentManager(this, new MainConsentCallback(this));
        if(appUtils.isNetworkAvailable()) {

            loadInitialData();
            // an app link read by the splash plays its song, once
            if (AppConfig.playLinkedSong) {
                // Cleared before the request starts, so a later onCreate does not request the same
                // linked song again, even if this request fails.
                AppConfig.playLinkedSong = false;
                new SongListTask(new SongListCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd(String status, ArrayList<Song> songs) {
                        // Only status "1" with at least one song changes anything; any other
                        // result leaves the shared queue and playback untouched.
                        if (status.equals("1") && songs.size() > 0) {
                            AppConfig.isOffline = false;
                            // The shared list is cleared and refilled in place, marked as a new
                            // queue and set to start at index 0 before PlayerService gets
                            // ACTION_PLAY.
                            AppConfig.currentSongs.clear();
                            AppConfig.currentSongs.addAll(songs);
                            AppConfig.isNewQueue = true;
                            AppConfig.playbackIndex = 0;
                            Intent playIntent = new Intent(MainActivity.this, PlayerService.class);
                            playIntent.setAction("action.ACTION_PLAY");
                            startService(playIntent);
                        }
                    }
                }, appUtils.buildApiRequest("single_song", 0, "", AppConfig.linkedSongId, "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
            }

        } else { // No network: set up the offline state
            consentManager.requestConsentUpdate();
            offlineHelper.prepareOffline();
            loadOfflineContent();
            showOfflineState();
        }

        showDashboard();
    }

    @Override
    protected void onDestroy() {

        // Reset first, pairing with the true set in onCreate.
        AppConfig.isVisible = false;

        // Ask PlayerService to stop if it holds a player
        if (PlayerService.player != null && !PlayerService.player.getPlayWhenReady()) {
            // Sent only when a player exists and is not set to play when ready; no stop is sent
            // while it is set to play.
            Intent playerIntent = new Intent(getApplicationContext(), PlayerService.class);
            playerIntent.setAction("action.ACTION_STOP");
            startService(playerIntent);
        }
        super.onDestroy();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Code 1 matches the request in checkPermission. Only the first result, for
                // WRITE_EXTERNAL_STORAGE, is checked, and an empty array, as from a cancelled
                // request, counts as denied.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        updateLoginMenuItem();
        super.onResume();
    }

    // Requires Runtime Permission from API 23+
    @Override
    public Boolean checkPermission() {
        // Only the write permission decides the result; READ_PHONE_STATE is requested with it but
        // not checked. Below API 23 nothing is requested, and false is returned while the
        // permission is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);
            }
            return false;
        } else {
            return true;
        }
    }

}
