/*
 * Shows the song list picked by the "type", "id" and "name" extras. For every type but a banner,
 * loadSongs sends page `page` of one of three API methods through SongListTask, and
 * SongByCatLoadCallback takes the answer. setAdapter creates or refreshes the adapter, and
 * setEmpty switches between the list and an error layout chosen by errorMsg.
 * SongByCatScrollListener, through SongByCatLoadMoreTask, calls loadSongs again for later pages.
 * onItemClick and the play-all button copy songList into AppConfig.currentSongs under the key
 * addedFrom and start PlayerService.
 */
package online.syvanix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.adapter.SongAdapter;
import app.listener.EventSink;
import app.model.Song;
import app.task.SongListTask;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;

/**
 * The songs of a category, an album, an artist (push) or a banner, paged from the server while
 * scrolling (a banner brings its songs in the intent). A tap goes through the helper's ad and then
 * plays this list from the tapped song (onItemClick).
 */
public class SongByCatActivity extends AppCompatActivity implements EventSink {
    /**
     * The adapter holds this same list, so pages are added to it in place and then announced with
     * notifyDataSetChanged.
     */
    ArrayList<Song> songList = new ArrayList<>();
    SongAdapter adapter;
    SearchView searchView;
    RecyclerView recyclerView;
    CircularProgressBar progressBar;
    FrameLayout emptyLayout;
    String errorMsg;
    /**
     * The next page to request; it starts at 1 and loadSongs sends it unchanged.
     */
    int page = 1;
    /**
     * isLoading is cleared when no request could be sent, isOver marks a list with nothing more to
     * page (set for a banner), and isPlayed is set by onItemClick.
     */
    Boolean isLoading = false, isOver = false, isPlayed = false, isPush = false;
    String type, id, name;
    /** The queue key (AppConfig.currentPlaylistId) of this list. */
    String addedFrom;
    AppHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_category);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        isPush = getIntent().getBooleanExtra("isPush", false);
        // For example, type "x" and id "12" give "x12", the key compared with
        // AppConfig.currentPlaylistId.
        addedFrom = type + id;
        // The activity is both the context and the EventSink that the helper calls back.
        helper = new AppHelper(this, this);
        helper.applyRtlLayout(getWindow());
        helper.applyStatusBarColor(getWindow());

        Toolbar toolbar = findViewById(R.id.toolbar_song_by_cat);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btn_song_by_cat_play).setOnClickListener(new SongByCatPlayClick(this));

        emptyLayout = findViewById(R.id.fl_empty);
        progressBar = findViewById(R.id.pb_song_by_cat);
        recyclerView = findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new SongByCatScrollListener(this, layoutManager));

        if (type.equals(getString(R.string.banner))) {
            // A banner's songs come whole with the intent: nothing to page.
            ArrayList<Song> songs = (ArrayList<Song>) getIntent().getSerializableExtra("songs");
            if (songs != null) {
                songList.addAll(songs);
            }
            isOver = true;
            // errorMsg must be set before setEmpty, which compares it; a banner without songs
            // shows the no-data layout.
            errorMsg = getString(R.string.err_no_songs_found);
            // No request follows, so the spinner is hidden right away.
            progressBar.setVisibility(View.GONE);
            setAdapter();
        } else {
            loadSongs();
        }
    }

    /**
     * Requests page `page` of this list; SongByCatLoadCallback appends it.
     */
    final void loadSongs() {
        if (helper.isNetworkAvailable()) {
            String method = "cat_songs", catId = "", albumId = "", artistName = "";
            // Albums send the id as the album id; artists send the name with spaces as %20 ("Ann
            // Lee" becomes "Ann%20Lee"). Any other type sends the id as the category id with
            // "cat_songs".
            if (type.equals(getString(R.string.albums))) {
                method = "album_songs";
                albumId = id;
            } else if (type.equals(getString(R.string.artist))) {
                method = "artist_name_songs";
                artistName = name.replace(" ", "%20");
            } else {
                catId = id;
            }
            // Only one of catId, albumId and artistName is non-empty; page is sent as it stands
            // and is not advanced here.
            new SongListTask(new SongByCatLoadCallback(this), helper.buildApiRequest(method, page, "", "", "", "", catId, albumId, artistName, "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMsg = getString(R.string.err_internet_not_conn);
            // isLoading is reset because no request is in flight. setEmpty shows the no-internet
            // layout only when no songs are listed yet, so songs already shown stay.
            isLoading = false;
            setEmpty();
        }
    }

    /**
     * The first call creates the adapter over songList; later pages only notify it.
     */
    final void setAdapter() {
        if (adapter == null) {
            adapter = new SongAdapter(this, songList, new SongByCatItemCallback(this), "online");
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setEmpty();
    }

    /**
     * Shows the list, or the error layout that matches errorMsg when there are no songs.
     */
    final void setEmpty() {
        // With any songs the list is shown even if the last page failed; errorMsg only matters
        // while songList is empty.
        if (songList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Cleared first so repeated calls do not stack error layouts.
        emptyLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // The layout is chosen by comparing errorMsg with the two error strings. Any other
        // message, such as no songs found, gets the no-data layout.
        if (errorMsg.equals(getString(R.string.err_internet_not_conn))) {
            view = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMsg.equals(getString(R.string.err_server))) {
            view = inflater.inflate(R.layout.layout_err_server, null);
        } else {
            view = inflater.inflate(R.layout.layout_err_nodata, null);
        }
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMsg);
        view.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requests the current page again.
                loadSongs();
            }
        });
        emptyLayout.addView(view);
    }

    /**
     * The play-all button: plays the list from its first song.
     */
    final void playSongs() {
        // Does nothing for an empty list.
        if (songList.size() > 0) {
            onItemClick(0, "");
        }
    }

    /**
     * Called by the helper after its ad: this list becomes the play queue (unless it already is)
     * and the song at position plays.
     */
    @Override
    public void onItemClick(int position, String s) {
        isPlayed = true;
        AppConfig.isOffline = false;
        // The queue is replaced only for another list. A tap within the list already queued just
        // moves playbackIndex: tapping position 3 of the same list keeps the queue and plays its
        // song 3.
        if (!AppConfig.currentPlaylistId.equals(addedFrom)) {
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(songList);
            AppConfig.currentPlaylistId = addedFrom;
            AppConfig.isNewQueue = true;
        }
        AppConfig.playbackIndex = position;
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        // Only the action travels in the intent; the queue and index are in the AppConfig fields
        // set above.
        startService(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByCatQueryListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routed through onBackPressed so the push case below also applies to the up arrow.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opened from a push, there is no screen behind: back opens MainActivity.
     */
    @Override
    public void onBackPressed() {
        if (isPush) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
