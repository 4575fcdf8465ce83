/*
 * Shows the songs of one locally stored device playlist under a collapsing header and keeps that
 * header in step with the list. onCreate reads the PlaylistItem from the intent, builds the queue
 * key and wires the header actions and an adapter over the shared songList. onResume then refills
 * songList from DataHelper and calls onSongsChanged, so the rows only appear once the screen
 * resumes. The header actions, the search field and both dialog buttons are handled by separate
 * listener classes that receive this activity and reach its package-visible fields.
 */
package online.syvanix.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.adapter.OfflineSongAdapter;
import app.model.PlaylistItem;
import app.model.Song;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;

/**
 * An offline playlist (device songs), opened from OfflinePlaylistsFragment with the PlaylistItem as "item". Its songs play,
 * filter and leave the playlist from their menu; the header adds songs (Add2OfflinePlaylistActivity), edits
 * (SelectSongActivity, removing the picked songs), adds the songs to the queue and removes the playlist.
 */
public class SongByOFFPlaylistActivity extends AppCompatActivity {

    PlaylistItem playlist;
    ArrayList<Song> songList = new ArrayList<>();
    OfflineSongAdapter adapter;
    SearchView searchView;
    AppBarLayout appBarLayout;
    TextView textViewTitle, countText, emptyText;
    View headerInfo, headerActions;
    ImageView imageCover, imageBackground;
    /** The queue key of this playlist (AppConfig.currentPlaylistId). */
    String addedFrom;
    AppHelper clickHandler;
    DataHelper dbHelper;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_playlist);
        // The "item" extra must be present: a null playlist makes the next line throw a
        // NullPointerException.
        playlist = (PlaylistItem) getIntent().getSerializableExtra("item");
        // For example, a playlist id of "7" gives "offplaylist7". The prefix keeps offline
        // playlist keys apart from keys that other screens build from a type plus an id.
        addedFrom = "offplaylist" + playlist.getId();
        dbHelper = new DataHelper(this);
        // clickHandler carries SongByOFFPlayCallback and is also the source of the album art URIs
        // used in onSongsChanged.
        clickHandler = new AppHelper(this, new SongByOFFPlayCallback(this));

        Toolbar toolbar = findViewById(R.id.toolbar_playlist);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is left empty because the playlist name is shown in textViewTitle inside the
        // header instead.
        getSupportActionBar().setTitle("");

        appBarLayout = findViewById(R.id.appbar_playlist);
        // AppBarFadeListener gets this activity so it can reach the header view fields assigned
        // below.
        appBarLayout.addOnOffsetChangedListener(new AppBarFadeListener(this));
        textViewTitle = findViewById(R.id.tv_playlist_title);
        textViewTitle.setText(playlist.getName());
        countText = findViewById(R.id.tv_playlist_count);
        imageCover = findViewById(R.id.iv_playlist_cover);
        imageBackground = findViewById(R.id.iv_playlist_bg);
        headerInfo = findViewById(R.id.ll_playlist_info);
        headerActions = findViewById(R.id.ll_playlist_actions);
        // The actions row is switched on explicitly here, for this offline playlist screen.
        headerActions.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_playlist_add).setOnClickListener(new AddToPlaylistClickListener(this));
        findViewById(R.id.tv_playlist_edit).setOnClickListener(new EditPlaylistClickListener(this));
        findViewById(R.id.tv_playlist_queue).setOnClickListener(new AddToQueueClickListener(this));
        findViewById(R.id.tv_playlist_delete).setOnClickListener(new OfflinePlaylistClickListener(this));

        emptyText = findViewById(R.id.tv_playlist_empty);
        recyclerView = findViewById(R.id.rv_playlist_songs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // onResume refills this same songList in place and then notifies the adapter, rather than
        // building a new adapter.
        adapter = new OfflineSongAdapter(this, songList, new SongByOFFItemCallback(this), getString(R.string.playlist));
        recyclerView.setAdapter(adapter);
    }

    /** Reads the songs again: the add and edit screens change them. */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a return from the add or edit screens from duplicating rows.
        songList.clear();
        // getPlaylistSongs orders by _id descending, so index 0 is the most recently added song.
        songList.addAll(dbHelper.getPlaylistSongs(playlist.getId()));
        adapter.notifyDataSetChanged();
        onSongsChanged();
    }

    /** The list changed: the count, the cover (the newest song's album art) and the empty message follow it. */
    void onSongsChanged() {
        countText.setText(songList.size() + " " + getString(R.string.songs));
        // The album id comes from the first, newest song; an empty playlist uses album 0. parseInt
        // needs the stored album id to be numeric.
        int albumId = songList.size() > 0 ? Integer.parseInt(songList.get(0).getAlbumId()) : 0;
        // The cover load reports to SongByOFFImageCallback, while the background below loads the
        // same URI with no callback.
        Picasso.get().load(clickHandler.getAlbumArtUri(albumId)).placeholder(R.drawable.placeholder_song)
                .into(imageCover, new SongByOFFImageCallback(this));
        Picasso.get().load(clickHandler.getAlbumArtUri(albumId)).placeholder(R.drawable.placeholder_song).into(imageBackground);
        // Exactly one of the list and the empty message is visible: for example, 0 songs shows
        // only emptyText.
        recyclerView.setVisibility(songList.size() > 0 ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(songList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /** The queue holds online or outside songs: offers to play this playlist in their place. */
    void handleQueueConflict() {
        // Nothing changes until a button is pressed: OK runs SongByOFFQueueUpdateListener, and
        // Cancel only dismisses.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.add_to_queue))
                .setMessage(getString(R.string.replace_queue))
                .setPositiveButton(getString(R.string.ok), new SongByOFFQueueUpdateListener(this))
                .setNegativeButton(getString(R.string.cancel), new SongByOFFDialogDismissListener(this))
                .show();
    }

    /** The header's delete action: asks, then SongByOFFDeleteListener removes the playlist. */
    void confirmDeletePlaylist() {
        // The playlist is removed only from the positive button's listener; Cancel leaves it
        // untouched.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.delete_playlist))
                .setMessage(getString(R.string.sure_delete_playlist))
                .setPositiveButton(getString(R.string.delete), new SongByOFFDeleteListener(this))
                .setNegativeButton(getString(R.string.cancel), new SongByOFFDialogDismissListener(this))
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // shown as a search icon in the bar: opening it collapses the header
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // searchView stays null until the options menu has been created.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByOFFQueryListener(this));
        searchView.setOnSearchClickListener(new CollapseAppBarClickListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow just finishes; the songs are reread from DataHelper the next time this
        // screen resumes.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
