/*
 * Lists songs with check boxes so the user can add or remove many at once. onCreate reads the mode
 * and playlist id, picks the song source and hands the list to SelectableSongsAdapter with
 * SelectSongCallback. The select-all box goes to SelectSongCheckListener, and the done button,
 * labelled remove or add, goes to SelectSongButtonListener. songHelper is a DataHelper whose
 * playlist removal is narrowed to playlistId.
 */
package online.syvanix.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.SelectableSongsAdapter;
import app.model.Song;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;

/**
 * Picks device songs for the offline playlist "pid". The "type" extra says where the songs come from: @string/songs
 * (the device's songs), @string/recent (recently played offline), @string/playlist (the songs of playlist "play_id"),
 * or @string/edit (the playlist's own songs, "array"; the picked ones are then removed instead of added).
 */
public class SelectSongActivity extends AppCompatActivity {

    SelectableSongsAdapter adapter;
    String mode;
    String playlistId;
    DataHelper songHelper;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_song);
        mode = getIntent().getStringExtra("type");
        playlistId = getIntent().getStringExtra("pid");
        songHelper = new DataHelper(this) {
            // the edit mode removes the picked songs from this playlist only
            @Override
            public void removeSongFromPlaylist(String songId, Boolean online) {
                // The delete matches both sid and pid and reads playlistId when it is called. For
                // example, song 5 that sits in playlists 2 and 3 loses only its row for 2 when pid
                // is 2.
                getWritableDatabase().delete(TABLE_PLAYLIST_SONG, "sid = ? AND pid = ?", new String[]{songId, playlistId});
            }
        };

        ArrayList<Song> songs;
        // The "type" extra is required, since equals is called on mode directly.
        if (mode.equals(getString(R.string.edit))) {
            // This unchecked cast of the serialized list is why onCreate suppresses the warning.
            songs = (ArrayList<Song>) getIntent().getSerializableExtra("array");
        } else if (mode.equals(getString(R.string.playlist))) {
            songs = songHelper.getPlaylistSongs(getIntent().getStringExtra("play_id"));
        } else if (mode.equals(getString(R.string.recent))) {
            songs = songHelper.getRecentSongs(false, AppConfig.recentLimit);
        } else {
            // Every other type falls back to the device songs, loading them from the MediaStore
            // only while AppConfig.songList is still empty.
            if (AppConfig.songList.isEmpty()) {
                new AppHelper(this).loadSongsFromMediaStore();
            }
            // A copy, so the adapter does not share the ArrayList object with AppConfig.songList.
            songs = new ArrayList<>(AppConfig.songList);
        }

        Toolbar toolbar = findViewById(R.id.toolbar_select);
        setSupportActionBar(toolbar);
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);
        // The counter starts at 0; the title is the count followed by the selected string.
        getActionBarHelper().setTitle("0 " + getString(R.string.selected));

        RecyclerView recyclerView = findViewById(R.id.rv_select_song);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectableSongsAdapter(this, songs, new SelectSongCallback(this), "");
        recyclerView.setAdapter(adapter);

        ((CheckBox) findViewById(R.id.cb_select_all)).setOnCheckedChangeListener(new SelectSongCheckListener(this));
        Button doneButton = findViewById(R.id.button_select_done);
        // Only the edit mode removes, so only it gets the remove label.
        doneButton.setText(mode.equals(getString(R.string.edit)) ? R.string.remove : R.string.add);
        doneButton.setOnClickListener(new SelectSongButtonListener(this));
    }

    ActionBar getActionBarHelper() {
        return getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the screen directly.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
