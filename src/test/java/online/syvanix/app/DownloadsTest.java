/*
 * A Robolectric test of downloads: songs are downloaded from the more-menu on home's trending row
 * and then managed from the Downloads screen. Robolectric records started services instead of
 * running them, so the test runs DownloadService itself with each recorded intent, then polls
 * DataHelper until both songs are stored. It then checks that a duplicate download and a download
 * with no network start no service, and on the Downloads screen it plays, sets as ringtone and
 * deletes a song. Files are counted in the "Syvanix Music" folder under external storage.
 */
package online.syvanix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.DataHelper;

import static online.syvanix.app.UserSteps.app;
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
import static org.robolectric.Shadows.shadowOf;

/** Job 18: songs downloaded from a song's menu into the app's folder, listed, played, deleted, set as ringtone. */
public class DownloadsTest extends AppRun {

    /** The song's menu on home's trending row: Download. */
    static void download(Activity main, String title) {
        // Taps the more-button inside the row that shows this title, then picks Download from the
        // menu that opens.
        inRow(main.getWindow().getDecorView(), title, R.id.iv_recent_more).performClick();
        choose("Download");
    }

    static File folder() {
        // The folder whose file count the test checks after each download and delete.
        return new File(Environment.getExternalStorageDirectory(), "Syvanix Music");
    }

    @Test
    public void twoSongsDownloadAndAreListedPlayedDeletedAndSetAsRingtone() throws Exception {
        AppConfig.currentPlaylistId = "";
        // This test turns download on; AppRun.host() restores AppConfig's fresh values before the
        // next test.
        AppConfig.downloadEnabled = true;
        // Opens the main screen directly instead of from the launcher; the 1500 ms of settling
        // gives home's rows time to load.
        Activity main = settle(open(MainActivity.class, new Intent()), 1500);
        download(main, "Velvet Sky");
        assertEquals("Downloading Velvet Sky", toast());
        Intent first = shadowOf(app()).getNextStartedService();
        // The first intent creates the service, and startCommand runs it with start id 1.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, first).create().startCommand(0, 1);
        download(main, "Harbor Lights");
        Intent second = shadowOf(app()).getNextStartedService();
        // The second song goes to the running service as an ADD action, so the same controller
        // gets it as start command 2.
        assertEquals("com.mydownload.action.ADD", second.getAction());
        service.withIntent(second).startCommand(0, 2);
        DataHelper store = new DataHelper(main);
        // The downloads finish on other threads, so the main looper is advanced and the thread
        // sleeps for at most 100 rounds (about 2 s of real sleep) until both songs are stored.
        for (int i = 0; i < 100 && store.getDownloadedSongs().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(2, folder().list().length);
        assertEquals(2, store.getDownloadedSongs().size());

        download(main, "Velvet Sky");
        assertEquals("Already downloaded", toast());
        // A refused download must not start the service again.
        assertNull(shadowOf(app()).getNextStartedService());
        // With no active network set, the app sees no connection and refuses the download.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        download(main, "Glass Houses");
        assertEquals("Internet is not connected", toast());
        assertNull(shadowOf(app()).getNextStartedService());

        drawer(main, R.id.nav_downloads);
        main = settle(main, 500);
        View screen = main.getWindow().getDecorView();
        assertNotNull(text(screen, "Velvet Sky"));
        click(screen, "Harbor Lights");
        UserSteps.play().destroy();
        // playbackIndex points into currentSongs at the song being played, so it must be the row
        // that was clicked.
        assertEquals("Harbor Lights", AppConfig.currentSongs.get(AppConfig.playbackIndex).getTitle());

        inRow(screen, "Harbor Lights", R.id.iv_songlist_option).performClick();
        // No ringtone is set beforehand, so the later non-null URI comes from this screen.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
        choose("Set as ringtone");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setas_ringtone).performClick();
        assertEquals("Sound set", toast());
        // The ringtone points to a MediaStore content URI and not straight to the downloaded file.
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE).toString().startsWith("content://media/"));

        inRow(screen, "Velvet Sky", R.id.iv_songlist_option).performClick();
        choose("Delete");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the list refresh after the deletion before it is checked.
        main = settle(main, 300);
        assertEquals("File deleted", toast());
        assertNull(text(screen, "Velvet Sky"));
        assertEquals(1, folder().list().length);
        // Velvet Sky was deleted and Harbor Lights kept, so the downloaded ids 19 and 24 belong to
        // those two songs.
        assertFalse(store.isDownloaded("19"));
        assertTrue(store.isDownloaded("24"));
    }
}
