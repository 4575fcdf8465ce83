/*
 * Drives the player's song actions end to end on the main screen once the most played song is
 * current: sharing, the more menu's YouTube search and description, rating, and reporting. Each
 * test starts from mainWithSong, which launches the app, waits for the player title and clears the
 * started-activity record and toasts, so started() and toast() see only what the test then
 * triggers. Within a test the steps build on each other: the second rating relies on the first,
 * and the report is sent only after the guest has signed in halfway through.
 */
package online.syvanix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import start.Host;
import online.syvanix.utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21 on the player's song: home makes the most played song, Velvet Sky by Amber Skies (id 19), the current one. */
public class SongActionsTest extends UserSteps {

    /**
     * AppConfig keeps the queue, the playback index and the sign-in in static fields, which
     * outlive a single test; resetting them here makes every test begin as a guest with nothing
     * queued.
     */
    @Before
    public void freshQueue() {
        AppConfig.currentSongs.clear();
        AppConfig.playbackIndex = 0;
        AppConfig.loggedIn = false;
    }

    /**
     * Waits, for at most 20 s through until, until the main screen's player title reads Velvet
     * Sky, then empties the record of started activities and toasts that the launch left behind.
     */
    static Activity mainWithSong() throws Exception {
        Activity main = startUntil(a -> a instanceof MainActivity && "Velvet Sky".equals(text(a, R.id.tv_player_title)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        return main;
    }

    /**
     * Takes the next activity intent the app started from Robolectric's record and removes it, so
     * two calls in a row return two different starts, or null when none is left.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void playerSharesTheLinkSearchesYouTubeAndShowsTheDescription() throws Exception {
        Activity main = mainWithSong();
        main.findViewById(R.id.iv_player_share).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://share.example/track.php/?id=19", share.getStringExtra(Intent.EXTRA_TEXT));

        // The more button opens a popup menu and choose clicks the titled item of the latest popup
        // window, so each choice needs a fresh click on the button first.
        main.findViewById(R.id.iv_player_more).performClick();
        choose("Search on YouTube");
        Intent youtube = started();
        assertEquals(Intent.ACTION_SEARCH, youtube.getAction());
        assertEquals("com.google.android.youtube", youtube.getPackage());
        assertEquals("Velvet Sky - Amber Skies", youtube.getStringExtra("query"));

        main.findViewById(R.id.iv_player_more).performClick();
        choose("Description");
        Dialog description = dialog();
        assertTrue(description.isShowing());
        assertEquals("Velvet Sky", ((TextView) description.findViewById(R.id.tv_dialog_desc_title)).getText().toString());
        assertEquals("Velvet Sky by Amber Skies, from the album Golden Hour.",
                ((TextView) description.findViewById(R.id.tv_dialog_desc)).getText().toString());
    }

    @Test
    public void ratingUpdatesTheAverageAndASecondRatingIsRefused() throws Exception {
        // Fixes the device's ANDROID_ID before the screen opens, so all three rating attempts
        // below come from the same device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        Activity main = mainWithSong();
        RatingBar average = main.findViewById(R.id.ratingBar);
        assertEquals(4f, average.getRating(), 0);

        main.findViewById(R.id.iv_player_rate).performClick();
        Dialog rate = dialog();
        ((RatingBar) rate.findViewById(R.id.rb_dialog_rating)).setRating(1);
        rate.findViewById(R.id.btn_dialog_rating_submit).performClick();
        // (4 * 3 + 1) / 4 = 3.25
        assertEquals("Thank you for rating this song", toast(main));
        assertEquals(3f, average.getRating(), 0);
        assertFalse(rate.isShowing());

        main.findViewById(R.id.iv_player_rate).performClick();
        Dialog again = dialog();
        // The reopened dialog fills its thanks text only after it has loaded the earlier rating,
        // so the test waits for that text before reading the bar, which must show the 1 given
        // before.
        until(main, a -> ((TextView) again.findViewById(R.id.tv_dialog_rating_thanks)).getText().length() > 0);
        assertEquals(1f, ((RatingBar) again.findViewById(R.id.rb_dialog_rating)).getRating(), 0);
        ((RatingBar) again.findViewById(R.id.rb_dialog_rating)).setRating(5);
        again.findViewById(R.id.btn_dialog_rating_submit).performClick();
        assertEquals("You have already rated this song", toast(main));
        // The refused rating leaves the average where the first one put it.
        assertEquals(3f, average.getRating(), 0);

        // a rating that the API fails: its error, and no progress left on screen
        AppConfig.apiUrl = AppConfig.apiUrl.replace("api.php", "missing.php");
        main.findViewById(R.id.iv_player_rate).performClick();
        Dialog failing = dialog();
        ((RatingBar) failing.findViewById(R.id.rb_dialog_rating)).setRating(2);
        failing.findViewById(R.id.btn_dialog_rating_submit).performClick();
        assertEquals("Internet is not connected", toast(main));
        // Every dialog shown in this test, the rating dialogs and any progress dialog among them,
        // must be closed after the failure.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
    }

    @Test
    public void reportIsRefusedEmptyAsksAGuestToSignInAndIsSentForTheSignedInUser() throws Exception {
        Activity main = mainWithSong();
        main.findViewById(R.id.iv_player_more).performClick();
        choose("Report");
        // Runs the app for 100 ms and takes the screen on top, which the Report item opened.
        Activity report = settle(main, 100);
        assertTrue(report instanceof ReportActivity);
        report.findViewById(R.id.button_report_submit).performClick();
        assertEquals("Please enter a report", toast(report));

        type(report, R.id.et_report, "The song stops after two seconds");
        report.findViewById(R.id.button_report_submit).performClick();
        Dialog prompt = dialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("Please sign in to report a song"));
        // The guest's attempt only raises the sign-in prompt; nothing reaches the server's
        // reports.
        assertTrue(Host.server.reports().isEmpty());

        ((androidx.appcompat.app.AlertDialog) prompt).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Activity login = settle(report, 100);
        type(login, R.id.et_login_email, "ann@example.com");
        type(login, R.id.et_login_password, "secret123");
        login.findViewById(R.id.button_login).performClick();
        // The login screen finishes itself after a successful sign-in, returning to the report
        // screen with the typed text still in place.
        until(login, Activity::isFinishing);

        report.findViewById(R.id.button_report_submit).performClick();
        until(report, Activity::isFinishing);
        assertEquals(1, Host.server.reports().size());
        Map<String, String> sent = Host.server.reports().get(0);
        assertEquals("1", sent.get("user_id"));
        assertEquals("19", sent.get("song_id"));
        assertEquals("The song stops after two seconds", sent.get("report"));
    }
}
