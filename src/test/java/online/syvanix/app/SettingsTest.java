/*
 * Checks the settings screen, about, the suggestion form and the interstitial count, using
 * UserSteps helpers that open screens, type, read texts and toasts, and wait for a screen. guest
 * makes each test start signed out, and a test that needs a user sets the sign-in state itself.
 * Sent suggestions are read back from the test server. Tests set static AppConfig fields such as
 * appInfo, credentials and adCounter to build the case they check.
 */
package online.syvanix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import app.model.Credentials;
import start.Host;
import online.syvanix.utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22 to 24: settings, about, a suggestion, the interstitial every adFrequency taps. */
public class SettingsTest extends UserSteps {

    @Before
    public void guest() {
        // Every test starts signed out; signedInAsAnn overrides this.
        AppConfig.loggedIn = false;
    }

    static void signedInAsAnn() {
        // as the login screen leaves it
        AppConfig.loggedIn = true;
        // The static fields are set as a completed sign-in would leave them, with user id 1, which
        // the server must receive as user_id.
        AppConfig.credentials = new Credentials("1", "Ann Active", "ann@example.com", "");
    }

    static CompoundButton notifications(Activity settings) {
        return settings.findViewById(R.id.switch_noti);
    }

    @Test
    public void notificationsSwitchSurvivesARestartOfTheScreen() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        // The switch is on by default.
        assertTrue(notifications(settings).isChecked());
        notifications(settings).performClick();
        // The click's new state must be saved before the screen closes, because a new
        // SettingActivity reads it back.
        settings.finish();

        SettingActivity again = open(SettingActivity.class, new Intent());
        assertFalse(notifications(again).isChecked());
    }

    @Test
    public void privacyDialogShowsThePolicyFromTheStartupData() throws Exception {
        // Cleared so the policy must come from the startup data fetched on this start.
        AppConfig.appInfo = null;
        Activity main = startUntil(a -> a instanceof MainActivity);
        drawer(main, R.id.nav_settings);
        Activity settings = settle(main, 100);
        settings.findViewById(R.id.tv_privacy).performClick();
        Dialog privacy = dialog();
        assertTrue(privacy.isShowing());
        // The policy is loaded into the WebView as HTML data and read back through the shadow. The
        // page itself is the failure message.
        String page = shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h3>Privacy policy</h3><p>This stand-in keeps no personal data beyond the session.</p>"));
    }

    @Test
    public void aboutShowsTheStartupData() throws Exception {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.tv_about).performClick();
        // Waits until AboutActivity has hidden its progress bar.
        Activity about = until(settings, a -> a instanceof AboutActivity && a.findViewById(R.id.pb_about).getVisibility() == View.GONE);
        assertTrue(texts(about).containsAll(Arrays.asList("Syvanix Music", "1.3", "Syvanix Team",
                "support@music-api.example", "https://music-api.example", "+1 555 0100")));
        assertEquals("Stream music by category, album, artist and playlist.", text(about, R.id.tv_about_desc).trim());
    }

    @Test
    public void suggestionWithAnImageReachesTheStandIn() throws Exception {
        signedInAsAnn();
        SuggestionActivity suggest = open(SuggestionActivity.class, new Intent());
        // The chooser's EXTRA_INTENT carries the actual pick request.
        Intent pick = pickImage(suggest).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        type(suggest, R.id.et_sugg_title, "Rain Song");
        type(suggest, R.id.et_sugg_desc, "Please add it");
        suggest.findViewById(R.id.button_sugg_submit).performClick();
        // Waits for the thank-you AlertDialog that follows the submit.
        until(suggest, a -> dialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Thank you for your suggestion"));
        Map<String, String> sent = Host.server.suggestions().get(0);
        assertEquals("1", sent.get("user_id"));
        assertEquals("Rain Song", sent.get("song_title"));
        assertEquals("Please add it", sent.get("message"));
        // A nonzero image_size shows the picked image was sent with the form.
        assertNotEquals("0", sent.get("image_size"));

        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The dialog's negative button closes the form.
        assertTrue(suggest.isFinishing());
    }

    /** Picks the host's first image through the chooser the screen starts; returns the chooser's intent. */
    static Intent pickImage(SuggestionActivity suggest) {
        // The tap starts a chooser, and the shadow returns RESULT_OK with a media document URI, as
        // if an image had been picked.
        suggest.findViewById(R.id.ll_sugg).performClick();
        Intent chooser = shadowOf(suggest).getNextStartedActivity();
        shadowOf(suggest).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A1")));
        return chooser;
    }

    @Test
    public void suggestionIsRefusedWithoutATitleOrMessageAndForAGuest() throws Exception {
        // nobody signed in: the start's state, which sign-out restores
        AppConfig.credentials = new Credentials("", "", "", "");
        SuggestionActivity suggest = open(SuggestionActivity.class, new Intent());
        pickImage(suggest);
        type(suggest, R.id.et_sugg_desc, "Please add it");
        suggest.findViewById(R.id.button_sugg_submit).performClick();
        // Fields are checked in order: the title first, then the message, then the user.
        assertEquals("Please enter the song title", toast(suggest));

        type(suggest, R.id.et_sugg_title, "Rain Song");
        // A message of one space counts as empty.
        type(suggest, R.id.et_sugg_desc, " ");
        suggest.findViewById(R.id.button_sugg_submit).performClick();
        assertEquals("Please enter a message", toast(suggest));

        type(suggest, R.id.et_sugg_desc, "Please add it");
        suggest.findViewById(R.id.button_sugg_submit).performClick();
        assertEquals("User not found", toast(suggest));
        // None of the refusals sent anything to the server.
        assertTrue(Host.server.suggestions().isEmpty());
    }

    @Test
    public void aTapReachingTheAdFrequencyGoesThroughTheInterstitialAndStillOpensTheItem() throws Exception {
        Activity main = startUntil(a -> a instanceof MainActivity && ((RecyclerView) a.findViewById(R.id.rv_home_artist)).getChildCount() > 0);
        // One tap short of the frequency, so the next tap reaches it. With a frequency of 5 the
        // counter goes from 4 to 5, and 5 % 5 = 0; a counter reset to 0 would also pass the check
        // below.
        AppConfig.adCounter = AppConfig.adFrequency - 1;
        RecyclerView artists = main.findViewById(R.id.rv_home_artist);
        View first = artists.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the centre of the first child, 50 ms apart, form a tap delivered
        // through the list's touch handling.
        artists.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        artists.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(5, AppConfig.adFrequency);
        assertEquals(0, AppConfig.adCounter % AppConfig.adFrequency);
        // After the interstitial, the artist screen still opens.
        assertTrue(settle(main, 100) instanceof SongByArtistActivity);
    }
}
