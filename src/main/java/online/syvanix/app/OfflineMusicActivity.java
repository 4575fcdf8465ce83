/*
 * Sets up a toolbar whose up arrow finishes the activity. It also builds a ViewPager of four
 * offline fragments, labelled from the titles array and linked to a TabLayout for tab headers and
 * switching.
 */
package online.syvanix.app;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.ui.OfflineAlbumsFragment;
import app.ui.OfflineArtistsFragment;
import app.ui.OfflineSongsFragment;
import app.ui.OfflinePlaylistsFragment;

/**
 * The music library (drawer nav_music_library): the device's songs, albums and artists, and the offline playlists,
 * one tab each.
 */
public class OfflineMusicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_music);
        Toolbar toolbar = findViewById(R.id.toolbar_offline);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.music_library));

        // The order here must match the cases in getItem. The array's length, four, is also the
        // page count.
        final String[] titles = {getString(R.string.songs), getString(R.string.albums), getString(R.string.artist),
                getString(R.string.playlist)};
        ViewPager pager = findViewById(R.id.vp_offline);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each fragment gets its own position. Position 3, and anything beyond, falls to
                // the playlists page.
                switch (position) {
                    case 0:
                        return OfflineSongsFragment.newInstance(position);
                    case 1:
                        return OfflineAlbumsFragment.newInstance(position);
                    case 2:
                        return OfflineArtistsFragment.newInstance(position);
                    default:
                        return OfflinePlaylistsFragment.newInstance(position);
                }
            }

            @Override
            public int getCount() {
                // The count comes from titles, so a title added without a new case gives another
                // playlists page.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab labels come from the same array through setupWithViewPager.
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_offline)).setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen directly instead of going through onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
