/*
 * Robolectric tests for the offline library screen, whose tabs are used as 0 songs, 1 albums, 2
 * artists and 3 playlists. The device's songs come from the host's MediaStore, and playlists are
 * kept in DataHelper. The static tab() helper selects a page and settles, and UserSteps helpers
 * find rows by text, tap them, fill the playlist dialog and go back. Each test opens its screen
 * directly or through the drawer, and the last two build offline playlists from a song's menu or
 * from the song picker.
 */
package online.syvanix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.DataHelper;

import static online.syvanix.app.UserSteps.addPlaylist;
import static online.syvanix.app.UserSteps.back;
import static online.syvanix.app.UserSteps.choose;
import static online.syvanix.app.UserSteps.click;
import static online.syvanix.app.UserSteps.drawer;
import static online.syvanix.app.UserSteps.inRow;
import static online.syvanix.app.UserSteps.tap;
import static online.syvanix.app.UserSteps.text;
import static online.syvanix.app.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 19: the device's music (the host's MediaStore) and the offline playlists. */
public class OfflineLibraryTest extends AppRun {

    /**
     * Selects the tab, then settles so the page can load; the settled activity is returned for the
     * next step.
     */
    static Activity tab(Activity library, int index) throws Exception {
        ((TabLayout) library.findViewById(R.id.tab_offline)).getTabAt(index).select();
        return settle(library, 300);
    }

    @Test
    public void theDevicesSongsAlbumsAndArtistsShowAndPlay() throws Exception {
        AppConfig.currentPlaylistId = "";
        Activity main = open(MainActivity.class, new Intent());
        drawer(main, R.id.nav_music_library);
        Activity library = settle(main, 300);
        assertEquals(OfflineMusicActivity.class, library.getClass());
        // The decor view stays the same across tab changes, so screen is searched again after each
        // tab() without being fetched anew.
        View screen = library.getWindow().getDecorView();
        assertNotNull(text(screen, "Morning Walk"));
        assertNotNull(text(screen, "River Song"));
        // Clicking a song on the first tab plays it; the index check below confirms which song was
        // played.
        click(screen, "Night Drive");
        UserSteps.play().destroy();
        assertEquals("Night Drive", AppConfig.currentSongs.get(AppConfig.playbackIndex).getTitle());

        library = tab(library, 1);
        assertNotNull(text(screen, "Open Water"));
        tap(screen, "First Light");
        Activity album = settle(library, 300);
        assertEquals(SongByOfflineActivity.class, album.getClass());
        View songs = album.getWindow().getDecorView();
        // The album First Light holds two songs, Morning Walk and Night Drive; River Song belongs
        // to a different album.
        assertEquals("2 Songs", ((TextView) album.findViewById(R.id.tv_artist_details)).getText().toString());
        assertNotNull(text(songs, "Morning Walk"));
        assertNotNull(text(songs, "Night Drive"));
        assertNull(text(songs, "River Song"));

        // back() returns from the album screen to the library, where the artists tab is then
        // selected.
        library = tab(back(album, library), 2);
        assertNotNull(text(screen, "Lena Hart"));
        tap(screen, "Omar Field");
        Activity artist = settle(library, 300);
        assertEquals(SongByOfflineActivity.class, artist.getClass());
        assertNotNull(text(artist.getWindow().getDecorView(), "River Song"));
        // Omar Field's songs include River Song but not Night Drive, so the artist screen is
        // filtered by artist.
        assertNull(text(artist.getWindow().getDecorView(), "Night Drive"));
    }

    @Test
    public void aPlaylistMadeFromASongMenuShowsOnThePlaylistsPage() throws Exception {
        // the playlists page beside the artists one is made while there are no playlists
        Activity library = tab(tab(open(OfflineMusicActivity.class, new Intent()), 1), 2);
        View screen = library.getWindow().getDecorView();
        tap(screen, "Omar Field");
        Activity artist = settle(library, 300);
        // The song menu's "Add to playlist" opens a dialog, and the dialog's own button makes a
        // new playlist from the name typed in.
        inRow(artist.getWindow().getDecorView(), "River Song", R.id.iv_songlist_option).performClick();
        choose("Add to playlist");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_dialog_addplaylist).performClick();
        ((EditText) dialog.findViewById(R.id.et_playlist_name)).setText("Walk");
        dialog.findViewById(R.id.button_add).performClick();
        // Creating a playlist from this dialog toasts "Playlist created", while the playlists
        // page's button toasts "Playlist added".
        assertEquals("Playlist created", toast());
        // The playlists page was made before Walk existed, so it must pick up the new playlist
        // when it is shown.
        library = tab(back(artist, library), 3);
        assertNotNull(text(screen, "Walk"));
    }

    @Test
    public void anOfflinePlaylistIsFilledFromTheSongPickerPlayedAndTrimmed() throws Exception {
        AppConfig.currentPlaylistId = "";
        // Goes straight to the playlists tab, which starts with no playlists.
        Activity library = tab(open(OfflineMusicActivity.class, new Intent()), 3);
        View screen = library.getWindow().getDecorView();
        library.findViewById(R.id.button_add_myplaylist).performClick();
        addPlaylist("Walk");
        assertEquals("Playlist added", toast());
        library = settle(library, 300);

        // The playlist's row layout is clicked, not its text, to open it.
        inRow(screen, "Walk", R.id.rl_myplaylist).performClick();
        Activity playlist = settle(library, 300);
        assertEquals(SongByOFFPlaylistActivity.class, playlist.getClass());
        // The new playlist opens empty and shows its empty message with an add button.
        assertTrue(playlist.findViewById(R.id.tv_playlist_empty).isShown());
        playlist.findViewById(R.id.tv_playlist_add).performClick();
        Activity from = settle(playlist, 300);
        from.findViewById(R.id.tv_add2off_songs).performClick();
        // The add button opens a chooser, and its device-songs entry opens the song picker.
        Activity picker = settle(from, 300);
        assertEquals(SelectSongActivity.class, picker.getClass());
        // Select all ticks every device song; the title shows three, matching the three songs of
        // this library.
        picker.findViewById(R.id.cb_select_all).performClick();
        assertEquals("3 selected", ((androidx.appcompat.app.AppCompatActivity) picker).getSupportActionBar().getTitle());
        picker.findViewById(R.id.button_select_done).performClick();
        assertTrue(picker.isFinishing());

        // back() returns from the chooser to the playlist, which after settling lists the three
        // picked songs.
        playlist = settle(back(from, playlist), 300);
        View songs = playlist.getWindow().getDecorView();
        assertEquals("3 Songs", ((TextView) playlist.findViewById(R.id.tv_playlist_count)).getText().toString());
        click(songs, "River Song");
        UserSteps.play().destroy();
        assertEquals("River Song", AppConfig.currentSongs.get(AppConfig.playbackIndex).getTitle());

        inRow(songs, "Morning Walk", R.id.iv_songlist_option).performClick();
        choose("Remove");
        playlist = settle(playlist, 300);
        assertEquals("Removed from playlist", toast());
        // Removing a song updates the list on screen as well as the stored playlist.
        assertNull(text(songs, "Morning Walk"));
        DataHelper store = new DataHelper(playlist);
        // Walk is the only playlist, so index 0 is Walk, and its stored songs drop from 3 to 2.
        assertEquals(2, store.getPlaylistSongs(store.getPlaylists(false).get(0).getId()).size());
    }
}
