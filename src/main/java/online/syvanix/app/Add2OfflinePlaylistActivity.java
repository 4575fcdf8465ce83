/*
 * The target playlist's id comes from the "pid" extra. The songs and recent rows get their own
 * click handlers. Every other offline playlist is listed in a RecyclerView, and
 * Add2OfflinePlaylistCallback receives the pick. The list is built once in onCreate and is not
 * refreshed while the screen stays open.
 */
package online.syvanix.app;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.PlaylistDialogAdapter;
import app.model.PlaylistItem;
import online.syvanix.utils.DataHelper;

/**
 * Where to add songs to the offline playlist "pid" from: the device's songs, the recently played, or another offline
 * playlist; each opens SelectSongActivity.
 */
public class Add2OfflinePlaylistActivity extends AppCompatActivity {

    /**
     * If the extra is absent this is null. equals(null) is then false for every playlist, so all
     * of them are listed.
     */
    String playlistId;
    /** The other offline playlists. */
    ArrayList<PlaylistItem> playlists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add2offline_playlist);
        playlistId = getIntent().getStringExtra("pid");

        Toolbar toolbar = findViewById(R.id.toolbar_add2off);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.add_songs));

        findViewById(R.id.tv_add2off_songs).setOnClickListener(new Add2OfflineSongsClick(this));
        findViewById(R.id.tv_add2off_recent).setOnClickListener(new Add2OfflineRecentClick(this));
        // Leaves out the target playlist, so it cannot be offered as a source for itself.
        for (PlaylistItem item : new DataHelper(this).getPlaylists(false)) {
            if (!item.getId().equals(playlistId)) {
                playlists.add(item);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_add2off);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PlaylistDialogAdapter(this, playlists, new Add2OfflinePlaylistCallback(this)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen and returns to the one that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
