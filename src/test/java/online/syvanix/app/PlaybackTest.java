/*
 * Drives the music player end to end under Robolectric. Screens start playback through
 * start-service requests, which deliver() hands to one PlayerService controller, and until()
 * advances the main looper's clock while real time passes, so the player's own thread can load and
 * play. Tests share static state through AppConfig's queue fields and PlayerService's static
 * player, so emptyQueue resets the queue before each test and destroyService tears the service
 * down after it. Most tests run in the same order: open a screen, wait for its songs, tap,
 * deliver, then check the player, the mini player's title, the notification or the queue index.
 */
package online.syvanix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.model.Album;
import app.model.Artist;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;
import start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20 of the guide: PlayerService, the player panel and the queue. */
public class PlaybackTest extends AppRun {

    ServiceController<PlayerService> service;
    /**
     * Goes up by one for each delivered request, so each startCommand gets its own id, as the
     * system would give.
     */
    int startId;

    @Before
    public void emptyQueue() {
        // AppConfig's fields are static and outlive a test. Without this reset, a queue, index or
        // shuffle flag left by an earlier test would change which song plays.
        AppConfig.currentSongs.clear();
        AppConfig.currentPlaylistId = "";
        AppConfig.playbackIndex = 0;
        AppConfig.isShuffle = false;
        AppConfig.isRepeat = false;
        AppConfig.isOffline = false;
        AppConfig.skipDefaultPlaylist = false;
    }

    @After
    public void destroyService() {
        // the service and its static player would outlive the test
        if (service != null) {
            service.destroy();
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Robolectric does not run started services: the app's start requests go to one PlayerService, as on a phone. */
    void deliver() {
        Intent intent;
        // Drains every pending start request in order. Two taps made before one call, such as the
        // two previous taps below, reach the service as two commands.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Fails the test if a screen starts any service other than the player.
            assertEquals(PlayerService.class.getName(), intent.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService(PlayerService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /**
     * Time passes while the player plays, until the condition holds: the main looper runs in 10 ms steps, and the
     * player's own thread follows that clock (the stand-in's mp3 lasts 2 s).
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 steps of 10 ms, so 20 s of looper time before giving up. The 1 ms sleep
        // gives the player's background thread real time to move on between steps.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
        // Checked once more after the loop, so a condition that never held fails here instead of
        // letting the test go on.
        assertTrue(condition.getAsBoolean());
    }

    static boolean ready() {
        // Reads the static player, so it needs a service that has already been created.
        // STATE_READY means the media is loaded and can play.
        return PlayerService.player.getPlaybackState() == Player.STATE_READY;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String miniTitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_mini_title)).getText().toString();
    }

    static SongByArtistActivity artistScreen(String name) throws Exception {
        // The image URL is built from the test server's API URL by swapping its path, so the image
        // loads from the same server.
        String image = Host.server.url().replace("/admin/api.php", "/media/purple.png");
        Artist artist = new Artist("3", name, image, image, "0", "0");
        SongByArtistActivity screen = open(SongByArtistActivity.class, new Intent().putExtra("item", artist));
        // Also waits for the second row to be bound, because the tests use the view holders at
        // positions 0 and 1. findViewHolderForAdapterPosition gives null for rows not yet laid
        // out.
        until(() -> screen.songs.size() > 0 && rows(screen).findViewHolderForAdapterPosition(1) != null);
        return screen;
    }

    static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rv_song_by_cat);
    }

    static View row(Activity activity, int position) {
        // Throws if the position has no bound view holder; artistScreen's wait prevents this for
        // the first two rows.
        return rows(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void playingAnArtistsSongsPlaysTheFirstWhichThePlayerShowsTogglesAndSeeks() throws Exception {
        SongByArtistActivity screen = artistScreen("Amber Skies");

        // newest first: Little Wonders (23), Velvet Sky (19), ...
        row(screen, 0).findViewById(R.id.ll_songlist).performClick();
        // The row's click only requests the service start, and nothing plays until that request is
        // delivered.
        deliver();
        until(PlaybackTest::ready);

        assertTrue(PlayerService.isPlaying());
        assertTrue(PlayerService.player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/media/tone.mp3"));
        assertEquals("Little Wonders", miniTitle(screen));
        // The foreground notification's title is read from its extras under the standard title
        // key.
        assertEquals("Little Wonders", shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        // the list marks the playing song
        idle();
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.equalizer_view).getVisibility());
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.equalizer_view).getVisibility());

        // The mini play button toggles: the first tap pauses and the second resumes, each through
        // a start request.
        click(screen, R.id.iv_mini_play);
        deliver();
        assertFalse(PlayerService.isPlaying());
        click(screen, R.id.iv_mini_play);
        deliver();
        assertTrue(PlayerService.isPlaying());

        // the full player's seek bar goes to the middle of the 2 s song, its volume bar sets the music volume
        SeekBar seek = screen.findViewById(R.id.seekbar_player);
        seek.setProgress(50);
        // setProgress alone does not end a drag. The seek is asked for when tracking stops, so the
        // test calls the listener itself.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        deliver();
        // If the check fails, the message carries the actual position in milliseconds. 1000 ms is
        // half of the 2 s song.
        assertTrue(String.valueOf(PlayerService.player.getCurrentPosition()), PlayerService.player.getCurrentPosition() >= 1000);
        ((SeekBar) screen.findViewById(R.id.seekbar_volume)).setProgress(3);
        // Setting the bar from code is enough, because its listener changes STREAM_MUSIC directly,
        // with no start request.
        assertEquals(3, ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void listScreensOpenedAfterAPlayerChangeTakeItBeforeTheirSongsArrive() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // Home makes its 10 trending songs the queue. Waiting for all 10 means the mini player has
        // a song to play.
        until(() -> AppConfig.currentSongs.size() == 10);
        EventBus bus = EventBusProvider.getBus();
        String image = Host.server.url().replace("/admin/api.php", "/media/purple.png");
        Intent artist = new Intent(app(), SongByArtistActivity.class).putExtra("item", new Artist("3", "Amber Skies", image, image, "0", "0"));
        // Each of the four screens is opened once after a fresh player change and closed again
        // before the next round.
        for (String screen : new String[]{"Recent", "Latest songs", "Artist", "Most played"}) {
            // play or pause from the mini player over home, whose screens take no player change
            click(main, R.id.iv_mini_play);
            deliver();
            // The player change is posted as a sticky Album event. It must be present before the
            // screen opens, or the null check below would pass without testing anything.
            until(() -> bus.getStickyEvent(Album.class) != null);
            ActivityController<SongByArtistActivity> opened = null;
            if (screen.equals("Artist")) opened = Robolectric.buildActivity(SongByArtistActivity.class, artist).setup();
            else if (screen.equals("Most played")) UserSteps.drawer(main, R.id.nav_allsongs);
            else BrowseRun.tab(screen);
            // Only queued work runs here, with no clock advance, so the screen can only have taken
            // the event while starting up, before any song response could arrive.
            shadowOf(Looper.getMainLooper()).idle(); // the screen opens; no time passes for its songs to come
            // A null sticky event means the newly opened screen removed it. The screen's name is
            // the failure message.
            assertNull(screen, bus.getStickyEvent(Album.class));
            // Only the artist screen has a controller of its own to close.
            if (opened != null) opened.pause().stop().destroy();
            // Going back to Home before the next round keeps home in front, and home's screens
            // take no player change when the mini player is tapped.
            BrowseRun.tab("Home");
            idle();
        }
    }

    @Test
    public void nextPreviousAndTheEndOfASongMoveThroughTheQueue() throws Exception {
        // home makes the trending songs (most played first) the queue; the mini player's button starts it
        MainActivity main = open(MainActivity.class, new Intent());
        until(() -> AppConfig.currentSongs.size() == 10);
        click(main, R.id.iv_mini_play);
        deliver();
        // With the most played first, Velvet Sky is at index 0.
        assertEquals("Velvet Sky", miniTitle(main));

        // Next moves from index 0 to index 1.
        click(main, R.id.iv_player_next);
        deliver();
        assertEquals("Harbor Lights", miniTitle(main));
        click(main, R.id.iv_player_previous);
        // Two previous taps from index 1: first 1 goes to 0, then 0 wraps to the last index, 9.
        click(main, R.id.iv_player_previous);
        // One deliver() sends both queued previous requests, in order.
        deliver();
        assertEquals(9, AppConfig.playbackIndex);
        assertEquals("Paper Boats", miniTitle(main));

        // the end of the last song plays the first
        until(() -> AppConfig.playbackIndex != 9);
        assertEquals(0, AppConfig.playbackIndex);
        assertEquals("Velvet Sky", miniTitle(main));

        // repeat plays the same song again
        int[] ends = {0};
        // Counts the moves to STATE_ENDED, so the test can see the song end once while the index
        // stays at 0.
        PlayerService.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) ends[0]++;
            }
        });
        click(main, R.id.iv_player_repeat);
        // Waits for exactly one end, then for the replay to reach STATE_READY.
        until(() -> ends[0] == 1);
        until(PlaybackTest::ready);
        assertEquals(0, AppConfig.playbackIndex);
        assertTrue(PlayerService.isPlaying());

        // shuffle: next picks songs at random, not in the queue's order
        click(main, R.id.iv_player_repeat);
        click(main, R.id.iv_player_shuffle);
        Set<Integer> steps = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            int before = AppConfig.playbackIndex;
            click(main, R.id.iv_player_next);
            deliver();
            // The step size modulo the queue length of 10. For example, before 9 and after 0 gives
            // (0 - 9 + 10) % 10 = 1, the same as an ordinary next.
            steps.add((AppConfig.playbackIndex - before + 10) % 10);
        }
        // Passes if at least one of the six steps was not a plain move to the next song.
        assertFalse(steps.equals(Collections.singleton(1)));
    }

    /** An artist's songs playing from the first, as the user starts them. */
    SongByArtistActivity playArtist() throws Exception {
        SongByArtistActivity screen = artistScreen("Nova Lane");
        row(screen, 0).findViewById(R.id.ll_songlist).performClick();
        deliver();
        // Checked straight after delivery, without waiting for the player to be ready.
        assertTrue(PlayerService.isPlaying());
        return screen;
    }

    /**
     * Restarts playback from the mini player between the pause checks, so each cause of a pause
     * starts from a playing state.
     */
    void resume(Activity screen) {
        click(screen, R.id.iv_mini_play);
        deliver();
        assertTrue(PlayerService.isPlaying());
    }

    @Test
    public void headphonesOutACallAndFocusLossPauseAndTheMediaButtonToggles() throws Exception {
        SongByArtistActivity screen = playArtist();

        // Sent as a broadcast and run by idle(). The pause needs no start request, so there is no
        // deliver().
        app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(PlayerService.isPlaying());

        resume(screen);
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle();
        assertFalse(PlayerService.isPlaying());

        resume(screen);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The listener of the last focus request registered with AudioManager is called directly,
        // so the pause happens at once and needs no idle().
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(PlayerService.isPlaying());

        // An ordered broadcast of a key-down for the headset hook. idle() runs the receiver, and
        // deliver() passes on any start request it makes.
        app().sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)), null);
        idle();
        deliver();
        assertTrue(PlayerService.isPlaying());
    }

    @Test
    public void stopEndsTheService() throws Exception {
        playArtist();

        // The stop action reaches the service as a plain start request.
        Intent stop = new Intent(app(), PlayerService.class).setAction("action.ACTION_STOP");
        app().startService(stop);
        deliver();
        // The service stops itself and leaves the foreground but is not destroyed yet, so the
        // player still exists, in STATE_IDLE.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertEquals(Player.STATE_IDLE, PlayerService.player.getPlaybackState());

        // the system then destroys the stopped service, which releases the player
        service.destroy();
        // Cleared so destroyService does not destroy the controller again.
        service = null;
        // Destroying the service clears the static player and instance, so a later test starts
        // with neither.
        assertNull(PlayerService.player);
        assertNull(PlayerService.getInstance());
    }

    @Test
    public void addToQueueFromASongsMenuAddsTheSongAndShowsThePanel() throws Exception {
        SongByArtistActivity screen = artistScreen("Amber Skies");
        // The queue starts empty after emptyQueue, so the one song checked below can only be the
        // added song.
        assertTrue(AppConfig.currentSongs.isEmpty());

        // Row 1 is Velvet Sky, the second newest.
        row(screen, 1).findViewById(R.id.iv_songlist_option).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the menu's ListView itself or a container whose first
        // child is that ListView.
        ListView menu = (ListView) (popup instanceof ListView ? popup : ((ViewGroup) popup).getChildAt(0));
        int at = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Finds the menu entry by its label instead of by its position.
            if (menu.getAdapter().getItem(i).toString().equals(screen.getString(R.string.add_to_queue))) at = i;
        }
        // Clicks the entry through the ListView, so the menu's item listener runs.
        menu.performItemClick(menu.getChildAt(at), at, at);
        idle();

        assertEquals(1, AppConfig.currentSongs.size());
        assertEquals("Velvet Sky", AppConfig.currentSongs.get(0).getTitle());
        assertEquals(screen.getString(R.string.added_to_queue), ShadowToast.getTextOfLatestToast());
        // Adding to an empty queue also shows the mini player with the added song.
        assertEquals("Velvet Sky", miniTitle(screen));
    }

    @Test
    public void audioFileFromAnotherAppOpensTheMiniPlayerWithItsTitleAndACallPausesIt() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.parse("content://media/external/audio/media/1"), "audio/mpeg");
        // Resolving the VIEW intent within the app's own package shows that MiniPlayer is the
        // screen declared for audio files.
        assertEquals(MiniPlayer.class.getName(), app().getPackageManager()
                .queryIntentActivities(new Intent(view).setPackage(app().getPackageName()), 0).get(0).activityInfo.name);

        ActivityController<MiniPlayer> controller = Robolectric.buildActivity(MiniPlayer.class, view).setup();
        MiniPlayer mini = controller.get();
        // The title comes from the opened file, so the test waits for the player to load it.
        until(() -> mini.titleText.getText().toString().equals("Morning Walk"));
        assertTrue(mini.player.getPlayWhenReady());

        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // MiniPlayer reacts to the phone's call state itself; the service test above sends a
        // phone-state broadcast instead.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        // A call only clears play-when-ready, and the play button sets it again.
        assertFalse(mini.player.getPlayWhenReady());
        mini.playButton.performClick();
        assertTrue(mini.player.getPlayWhenReady());
        // Destroyed here because destroyService covers only the service.
        controller.destroy();
    }
}
