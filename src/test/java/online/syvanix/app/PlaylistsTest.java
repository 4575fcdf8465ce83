/*
 * Walks through playlists and favourites as a user would, through UserSteps helpers for the
 * drawer, a song row's menu, the add-to-playlist dialog and the toasts each step shows. settle
 * lets time pass and returns the activity now in front. That is why its result is reassigned, and
 * why a new screen, such as a playlist's song list, is taken from it. Playlists and favourites
 * live in the app's DataHelper database: one test reads it back and another fills it directly with
 * SQL.
 */
package online.syvanix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.DataHelper;
import start.Host;

import static online.syvanix.app.UserSteps.addPlaylist;
import static online.syvanix.app.UserSteps.choose;
import static online.syvanix.app.UserSteps.click;
import static online.syvanix.app.UserSteps.drawer;
import static online.syvanix.app.UserSteps.inRow;
import static online.syvanix.app.UserSteps.text;
import static online.syvanix.app.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 16 and 17: my playlists (create, fill from a song's menu, open, play, remove a song, delete) and favourites. */
public class PlaylistsTest extends AppRun {

    @Test
    public void playlistsAreMadeFilledFromASongMenuPlayedAndDeleted() throws Exception {
        // The field is static, so it is reset here instead of keeping a value from another test.
        AppConfig.currentPlaylistId = "";
        // 1500 ms lets home's startup data and rows load before the drawer is used.
        Activity main = settle(open(MainActivity.class, new Intent()), 1500);
        drawer(main, R.id.nav_myplaylist);
        main = settle(main, 300);
        // Taken once; the drawer's screens below are searched within this window.
        View screen = main.getWindow().getDecorView();
        main.findViewById(R.id.button_add_myplaylist).performClick();
        idle();
        addPlaylist("  ");
        // A blank name leaves the add dialog open.
        assertTrue("a blank name is refused", ShadowDialog.getLatestDialog().isShowing());
        addPlaylist("Road");
        assertEquals("Playlist added", toast());
        // The dialog closes after a successful add, so the button is pressed again for the second
        // playlist.
        main.findViewById(R.id.button_add_myplaylist).performClick();
        addPlaylist("Gym");
        main = settle(main, 300);
        assertNotNull(text(screen, "Road"));
        assertNotNull(text(screen, "Gym"));

        // a song of home's trending row into Road, from its menu
        main.onBackPressed();
        main = settle(main, 300);
        // Home's trending row has its own menu button, separate from the list screens' option
        // button.
        inRow(screen, "Velvet Sky", R.id.iv_recent_more).performClick();
        choose("Add to playlist");
        main = settle(main, 200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "Road");
        assertEquals("Added to playlist", toast());
        // Picking a playlist adds the song and closes the dialog.
        assertFalse(dialog.isShowing());

        drawer(main, R.id.nav_myplaylist);
        main = settle(main, 300);
        inRow(screen, "Road", R.id.rl_myplaylist).performClick();
        // Opening the playlist starts SongByMyPlaylistActivity, which settle returns as the new
        // front activity.
        Activity playlist = settle(main, 300);
        View list = playlist.getWindow().getDecorView();
        assertEquals(SongByMyPlaylistActivity.class, playlist.getClass());
        assertNotNull(text(list, "Velvet Sky"));
        click(list, "Velvet Sky");
        // The result of UserSteps.play() is destroyed straight away; the check that follows reads
        // only the queue.
        UserSteps.play().destroy();
        // The queue's current index points at the tapped song.
        assertEquals("Velvet Sky", AppConfig.currentSongs.get(AppConfig.playbackIndex).getTitle());

        inRow(list, "Velvet Sky", R.id.iv_songlist_option).performClick();
        choose("Remove");
        playlist = settle(playlist, 300);
        assertEquals("Removed from playlist", toast());
        assertNull(text(list, "Velvet Sky"));
        // With its only song removed, the playlist shows its empty message.
        assertTrue(playlist.findViewById(R.id.tv_playlist_empty).isShown());

        // Finishing the playlist returns to MainActivity, which still shows my playlists.
        playlist.finish();
        main = settle(main, 300);
        inRow(screen, "Gym", R.id.iv_more_myplaylist).performClick();
        choose("Remove playlist");
        main = settle(main, 300);
        assertEquals("Playlist removed", toast());
        assertNull(text(screen, "Gym"));
        // Removing Gym leaves Road in place.
        assertNotNull(text(screen, "Road"));
    }

    @Test
    public void aSongMenuRefusesABlankOrTakenPlaylistNameAndASongTwice() throws Exception {
        Activity main = settle(open(MainActivity.class, new Intent()), 1500);
        inRow(main.getWindow().getDecorView(), "Velvet Sky", R.id.iv_recent_more).performClick();
        choose("Add to playlist");
        settle(main, 200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        // With no playlists yet, the dialog says so.
        assertNotNull(text(view, "No playlists found"));
        click(view, "New playlist");
        EditText name = dialog.findViewById(R.id.et_playlist_name);
        name.setText(" ");
        dialog.findViewById(R.id.button_add).performClick();
        assertEquals("Name cannot be empty", toast());
        name.setText("Road");
        dialog.findViewById(R.id.button_add).performClick();
        assertEquals("Playlist created", toast());
        // Upper case with a trailing space is refused as the same name as Road. The count check
        // below confirms that no second playlist was stored.
        name.setText("ROAD ");
        dialog.findViewById(R.id.button_add).performClick();
        assertEquals("Already in playlist", toast());
        settle(main, 200);
        // Only Road was saved, as read back from the database.
        assertEquals(1, new DataHelper(main).getPlaylists(true).size());

        click(view, "Road");
        assertEquals("Added to playlist", toast());
        inRow(main.getWindow().getDecorView(), "Velvet Sky", R.id.iv_recent_more).performClick();
        choose("Add to playlist");
        settle(main, 200);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "Road");
        // A song already in the playlist is refused, and the dialog stays open for another choice.
        assertEquals("Already in playlist", toast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aFavouriteInTheStoreIsListedAndPlays() throws Exception {
        AppConfig.currentPlaylistId = "";
        // Replacing the API path gives the test server's mp3 URL; its red.png is used for both
        // image columns.
        String mp3 = Host.server.url().replace("admin/api.php", "media/tone.mp3");
        // The favourite row is written straight into the database before MainActivity opens, so
        // the screen finds it on its first load. The URL and image paths are bound as arguments.
        new DataHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO favourite"
                + " (sid, cat_id, cat_name, artist, url, image_big, image_small, title, duration, description,"
                + " total_rate, avg_rate, views, downloads) VALUES ('9', '1', 'Pop', 'Nova Lane', ?, ?, ?,"
                + " 'Paper Moon', '00:02', '', '1', '4', '12', '3')", new Object[]{mp3, mp3.replace("tone.mp3", "red.png"), mp3.replace("tone.mp3", "red.png")});
        Activity main = open(MainActivity.class, new Intent());
        drawer(main, R.id.nav_favourite);
        main = settle(main, 300);
        View screen = main.getWindow().getDecorView();
        // The favourites screen sets the action bar's title.
        assertEquals("Favourite", ((androidx.appcompat.app.AppCompatActivity) main).getSupportActionBar().getTitle());
        click(screen, "Paper Moon");
        UserSteps.play().destroy();
        assertEquals("Paper Moon", AppConfig.currentSongs.get(AppConfig.playbackIndex).getTitle());
    }
}
