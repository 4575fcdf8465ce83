/*
 * Shows one saved playlist whose songs are kept in DataHelper. onCreate reads the PlaylistItem
 * from the intent, loads its songs once and fills the collapsing header with the name and the
 * first song's cover. It then binds SongAdapter with SongByMyPlaylistItemCallback. Plays go
 * through AppHelper to SongByMyPlaylistPlayCallback. The search view filters through
 * SongByMyPlaylistQueryListener and collapses the header through SongByMyPlaylistCollapseClick,
 * while SongByMyPlaylistOffsetListener follows the header as it scrolls.
 */
package online.syvanix.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.adapter.SongAdapter;
import app.model.PlaylistItem;
import app.model.Song;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;

/**
 * One of my playlists (songs of the API, kept in DataHelper), opened by PlaylistClickListener with the PlaylistItem
 * as "item": its songs play, filter, and leave the playlist from their menu ("playlist" source of SongAdapter).
 */
public class SongByMyPlaylistActivity extends AppCompatActivity {

    ArrayList<Song> songList;
    SongAdapter adapter;
    SearchView searchView;
    AppBarLayout appBarLayout;
    TextView titleText;
    ImageView imageCover, imageBackground;
    /** The queue key of this playlist (AppConfig.currentPlaylistId). */
    String addedFrom;
    AppHelper helper;
    RecyclerView recyclerView;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_playlist);
        // The "item" extra is required; its id is used directly.
        PlaylistItem playlist = (PlaylistItem) getIntent().getSerializableExtra("item");
        // For example, id "7" gives "myplaylist7", the key matched against
        // AppConfig.currentPlaylistId.
        addedFrom = "myplaylist" + playlist.getId();
        // Taps reach SongByMyPlaylistPlayCallback through the helper, not this activity.
        helper = new AppHelper(this, new SongByMyPlaylistPlayCallback(this));
        // Loaded once, in onCreate, from the local database; the adapter below is given this same
        // list.
        songList = new DataHelper(this).getPlaylistSongs(playlist.getId());

        Toolbar toolbar = findViewById(R.id.toolbar_playlist);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The bar title is blanked; the name appears in tv_playlist_title in the header instead.
        getSupportActionBar().setTitle("");

        appBarLayout = findViewById(R.id.appbar_playlist);
        appBarLayout.addOnOffsetChangedListener(new SongByMyPlaylistOffsetListener(this));
        titleText = findViewById(R.id.tv_playlist_title);
        titleText.setText(playlist.getName());
        imageCover = findViewById(R.id.iv_playlist_cover);
        imageBackground = findViewById(R.id.iv_playlist_bg);
        // the newest song's cover
        String cover = songList.size() > 0 ? songList.get(0).getImage() : null;
        // Without a cover (an empty playlist or a song without an image) the layout's own images
        // stay. The same URL fills both the cover and the background.
        if (cover != null && !cover.isEmpty()) {
            Picasso.get().load(cover).placeholder(R.drawable.placeholder_song).into(imageCover);
            Picasso.get().load(cover).placeholder(R.drawable.placeholder_song).into(imageBackground);
        }

        emptyText = findViewById(R.id.tv_playlist_empty);
        recyclerView = findViewById(R.id.rv_playlist_songs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SongAdapter(this, songList, new SongByMyPlaylistItemCallback(this), "playlist");
        recyclerView.setAdapter(adapter);
        // Called once here so an empty playlist shows its message at once.
        setEmpty();
    }

    /** Shows the list, or the no-songs message once the playlist is empty. */
    void setEmpty() {
        // Visibility changes only when this runs, so it must be called again after songs are
        // removed.
        recyclerView.setVisibility(songList.size() > 0 ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(songList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // shown as a search icon in the bar: opening it collapses the header
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByMyPlaylistQueryListener(this));
        searchView.setOnSearchClickListener(new SongByMyPlaylistCollapseClick(this));
        // Returning true makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish closes the screen without going through onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
