/*
 * Shows a server playlist's songs page by page, fetching each page through SongListTask. onCreate
 * reads the ServerPlaylist and its type, sets up the header and the list, and requests the first
 * page. pageNumber, isLoading, isPaging, noMoreData and errorMessage are package-visible, so the
 * scroll listener and the load callback can drive paging. After each result, onSongsLoaded or
 * updateEmptyState redraws the screen. A null entry in songs stands for the load-more row.
 */
package online.syvanix.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.adapter.SongAdapter;
import app.model.ServerPlaylist;
import app.model.Song;
import app.task.SongListTask;
import online.syvanix.utils.AppHelper;

/**
 * The songs of a server playlist (OnlinePlaylistOpenListener: `type`, `item` = ServerPlaylist), paged while
 * scrolling under a collapsing header. A tap goes through playbackHelper's ad to SongByServerPlaylistPlayCallback.
 */
public class SongByServerPlaylistActivity extends AppCompatActivity {
    ArrayList<Song> songs = new ArrayList<>();
    SongAdapter adapter;
    RecyclerView recyclerView;
    FrameLayout emptyLayout;
    CircularProgressBar progressBar;
    TextView titleText, subtitleText, countText;
    SearchView searchView;
    String errorMessage;
    /**
     * Pages start at 1; loadSongs sends the current value and this class never advances it.
     */
    int pageNumber = 1;
    ServerPlaylist item;
    /** The queue key (AppConfig.currentPlaylistId) of this playlist. */
    String playlistId;
    /**
     * All three flags start false: nothing is loading, the first request is not a paging load, and
     * more pages are assumed to exist.
     */
    Boolean isLoading = false, isPaging = false, noMoreData = false;
    AppHelper playbackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_server_playlist);
        item = (ServerPlaylist) getIntent().getSerializableExtra("item");
        // The key is the type extra followed by the playlist id, so the same id under another type
        // gives a different key.
        playlistId = getIntent().getStringExtra("type") + item.getId();
        playbackHelper = new AppHelper(this, new SongByServerPlaylistPlayCallback(this));
        // RTL direction and the status bar colour are applied to the window before any views are
        // looked up.
        playbackHelper.applyRtlLayout(getWindow());
        playbackHelper.applyStatusBarColor(getWindow());

        Toolbar toolbar = findViewById(R.id.toolbar_server_playlist);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppBarLayout) findViewById(R.id.appbar_server_playlist)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        titleText = findViewById(R.id.tv_server_playlist_name);
        subtitleText = findViewById(R.id.tv_server_playlist_type);
        countText = findViewById(R.id.tv_server_playlist_count);
        titleText.setText(item.getName());
        subtitleText.setText(getIntent().getStringExtra("type"));
        Picasso.get().load(item.getImage()).placeholder(R.drawable.placeholder_song).into((ImageView) findViewById(R.id.iv_server_playlist));

        emptyLayout = findViewById(R.id.fl_empty);
        progressBar = findViewById(R.id.pb_song_by_cat);
        recyclerView = findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener receives the layout manager so it can read the list position; the
        // paging trigger lives there.
        recyclerView.addOnScrollListener(new PlaylistScrollListener(this, layoutManager));
        // The first request is made here. adapter stays null until its result arrives in
        // onSongsLoaded.
        loadSongs();
    }

    /**
     * Requests page pageNumber of the playlist; SongByServerPlaylistLoadCallback appends it.
     */
    final void loadSongs() {
        // When there is no network, no request is sent and pageNumber is unchanged, so a retry
        // asks for the same page.
        if (playbackHelper.isNetworkAvailable()) {
            new SongListTask(new SongByServerPlaylistLoadCallback(this), playbackHelper.buildApiRequest("playlist_songs", pageNumber, "", "", "", "", "", "", "", item.getId(), "", "", "", "", "", "", "", null)).execute();
        } else {
            // The isPaging check keeps an initial load from touching the list. remove(null) is
            // true only when a placeholder row was actually present.
            if (isPaging && songs.remove(null)) {
                // The load-more row that PlaylistScrollListener added goes away with no load.
                adapter.notifyDataSetChanged();
            }
            // isLoading is reset so that a later scroll may request again.
            isLoading = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            // With no songs this shows the no-internet layout; with songs already loaded, the list
            // simply stays visible.
            updateEmptyState();
        }
    }

    /**
     * The first page creates the adapter over songs; later pages only notify it.
     */
    final void onSongsLoaded() {
        // adapter is null exactly until the first result, so this branch runs once per activity.
        if (adapter == null) {
            adapter = new SongAdapter(this, songs, new SongByServerPlaylistItemCallback(this), "online");
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The count covers every page loaded so far, not just the latest one.
        countText.setText(songs.size() + " " + getString(R.string.songs));
        updateEmptyState();
    }

    /**
     * Shows the list, or the error layout that matches errorMessage when there are no songs.
     */
    final void updateEmptyState() {
        // Any loaded songs win: the method returns before errorMessage is read, so an error while
        // paging never hides the list.
        if (songs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Old views are removed first, so repeated calls do not stack error layouts.
        emptyLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // errorMessage must be non-null whenever the list is empty here. It is matched against the
        // two resource strings, and any other text falls through to the no-data layout.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            view = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMessage.equals(getString(R.string.err_server))) {
            view = inflater.inflate(R.layout.layout_err_server, null);
        } else {
            view = inflater.inflate(R.layout.layout_err_nodata, null);
        }
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        view.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls loadSongs again with the unchanged pageNumber.
                loadSongs();
            }
        });
        emptyLayout.addView(view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByServerPlaylistQueryListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed rather than finish, so the activity's back handling
            // applies.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
