/*
 * Lists the device songs that share one album id or one artist name, picked out of the shared
 * AppConfig.songList. onCreate reads the three extras and fills the MediaStore cache if it is
 * empty. It then filters the cache into songList, fills the header and attaches an
 * OfflineSongAdapter. Search goes through OfflineSearchQueryListener and playback through
 * OfflinePlayListener. The list is built once per creation and is not refreshed on resume.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.adapter.OfflineSongAdapter;
import app.model.Song;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;

/**
 * The device songs of one album or artist of the music library (extras "type" = @string/albums or @string/artist,
 * "id", "name"): the MediaStore songs (AppConfig.songList) with that album id or that artist name.
 */
public class SongByOfflineActivity extends AppCompatActivity {

    ArrayList<Song> songList = new ArrayList<>();
    OfflineSongAdapter adapter;
    SearchView searchView;
    /** The queue key of this list (AppConfig.currentPlaylistId). */
    String sourceName;
    AppHelper clickHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_artist);
        String type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        // Any type other than the albums string is treated as artist mode; a missing "type" extra
        // throws here.
        boolean album = type.equals(getString(R.string.albums));
        // The key is the type string followed by the id, so the same id under albums and under
        // artist gives different keys.
        sourceName = type + id;
        clickHandler = new AppHelper(this, new OfflinePlayListener(this));

        // MediaStore is queried only when the shared cache is empty; a populated cache is reused
        // as it is.
        if (AppConfig.songList.isEmpty()) {
            clickHandler.loadSongsFromMediaStore();
        }
        for (Song song : AppConfig.songList) {
            // Albums match on the id extra and artists on the name extra. The extra being compared
            // must be non-null, or equals throws.
            if (album ? id.equals(song.getAlbumId()) : name.equals(song.getArtist())) {
                songList.add(song);
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar_playlist);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.tv_artist_name)).setText(name);
        ((TextView) findViewById(R.id.tv_artist_details)).setText(songList.size() + " " + getString(R.string.songs));
        // Only album screens load a cover, which needs an id that parses as an int. Artist screens
        // keep the layout's own image.
        if (album) {
            ImageView cover = findViewById(R.id.iv_artist);
            Picasso.get().load(clickHandler.getAlbumArtUri(Integer.parseInt(id))).placeholder(R.drawable.placeholder_song).into(cover);
        }
        // No load runs on this screen, so the progress bar and the empty frame are hidden at once,
        // even when songList is empty.
        findViewById(R.id.pb_song_by_cat).setVisibility(View.GONE);
        findViewById(R.id.fl_empty).setVisibility(View.GONE);

        RecyclerView recyclerView = findViewById(R.id.rv_song_by_cat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OfflineSongAdapter(this, songList, new OfflineSongsListener(this), "offline");
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new OfflineSearchQueryListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
