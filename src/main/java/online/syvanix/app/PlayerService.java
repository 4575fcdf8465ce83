/*
 * Owns one ExoPlayer in a static field, so other classes can test isPlaying, or call pausePlayer
 * through getInstance. Intents carrying the action.ACTION_* strings, among them those from the
 * notification's buttons, drive play, toggle, next, previous, seek and stop. play starts the song,
 * takes audio focus, records it as recent and rebuilds the notification. Player callbacks move the
 * queue on at a song's end and refresh the notification on play/pause. onCreate registers the
 * headphones-out and phone-state receivers, which onDestroy unregisters.
 */
package online.syvanix.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import app.model.Album;
import app.model.Song;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;
import online.syvanix.utils.EventBusProvider;

/**
 * Plays the queue of AppConfig (currentSongs at playbackIndex) with ExoPlayer, in the foreground with the playing
 * notification. Every change of song or state is posted on the bus as a sticky empty Album (the screens' and the
 * player panel's onEquilizerChange/onPlayerChange).
 */
public class PlayerService extends Service implements Player.Listener {

    /**
     * Static so isPlaying works without an instance. It is null before onCreate and after
     * onDestroy.
     */
    public static SimpleExoPlayer player;
    private static PlayerService instance;

    /**
     * The same id on each startForeground replaces the notification instead of adding one.
     */
    static final int NOTIFICATION_ID = 101;
    static final String CHANNEL_ID = "player";

    AppHelper methods;
    DataHelper dataHelper;
    Bitmap albumArt;
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    RemoteViews notificationViews, statusBarViews;
    AudioManager audioManager;
    AudioFocusListener focusListener;
    BecomingNoisyReceiver noisyReceiver;
    PhoneCallReceiver callReceiver;

    public static PlayerService getInstance() {
        return instance;
    }

    public static boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        methods = new AppHelper(this);
        dataHelper = new DataHelper(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Low importance posts the notification without
            // sound.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.now_playing), NotificationManager.IMPORTANCE_LOW));
        }
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener(this);
        noisyReceiver = new BecomingNoisyReceiver(this);
        callReceiver = new PhoneCallReceiver(this);
        register(noisyReceiver, AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        register(callReceiver, TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }

    private void register(BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Runtime receivers need an export flag from Android 13. Both broadcasts here come
            // from the system.
            registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(action));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start intent must carry an action, because a switch on a null String throws.
        switch (intent.getAction()) {
            case "action.ACTION_PLAY":
                play();
                break;
            case "action.ACTION_TOGGLE":
                // STATE_IDLE means nothing is prepared, as after stop. Toggle then starts the
                // current song instead of only flipping playWhenReady.
                if (player.getPlaybackState() == Player.STATE_IDLE) {
                    play();
                } else {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
                break;
            case "action.ACTION_NEXT":
                next();
                break;
            case "action.ACTION_PREVIOUS":
                previous();
                break;
            case "action.ACTION_SEEKTO":
                player.seekTo(intent.getLongExtra("position", 0));
                // A seek leaves playWhenReady unchanged, so no callback fires. The state is posted
                // here instead.
                postState();
                break;
            case "action.ACTION_STOP":
                player.stop();
                // true also removes the notification.
                stopForeground(true);
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }

    /** Plays the queue's song at AppConfig.playbackIndex: an http(s) url, a content uri or a file path. */
    void play() {
        // playbackIndex must lie inside currentSongs; an empty queue throws here.
        Song song = AppConfig.currentSongs.get(AppConfig.playbackIndex);
        String url = song.getUrl();
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.setPlayWhenReady(true);
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        dataHelper.addToRecent(song, !AppConfig.isOffline);
        // Clears the last song's image, so the first notification for this song shows none.
        albumArt = null;
        showNotification();
        if (!AppConfig.isOffline) {
            // counts the view (single_song) and puts the song's image on the notification
            new SongSubmitTask(this).execute();
        }
        postState();
    }

    /** The next song: a random one when shuffling, else the following one (the first after the last). */
    void next() {
        int size = AppConfig.currentSongs.size();
        if (AppConfig.isShuffle) {
            // May pick the same index again. An empty queue makes nextInt throw.
            AppConfig.playbackIndex = new Random().nextInt(size);
        } else {
            // Wraps past the end: with size 5, index 4 gives 0.
            AppConfig.playbackIndex = (AppConfig.playbackIndex + 1) % size;
        }
        play();
    }

    void previous() {
        int size = AppConfig.currentSongs.size();
        // Adding size keeps the result non-negative: with index 0 and size 5, (0 - 1 + 5) % 5 = 4.
        AppConfig.playbackIndex = (AppConfig.playbackIndex - 1 + size) % size;
        play();
    }

    public void pausePlayer() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only the end of a song advances the queue. With repeat the same index plays again.
        if (state == Player.STATE_ENDED) {
            // repeat plays the same song again
            if (AppConfig.isRepeat) {
                play();
            } else {
                next();
            }
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Runs on every play/pause change, whichever call caused it.
        showNotification();
        postState();
    }

    void postState() {
        // Reads through isPlaying, so this is false once player is null.
        AppConfig.isPlaying = isPlaying();
        // Sticky, so a subscriber that registers later still gets the latest post. The Album is
        // empty and serves only as a signal; the real state sits in AppConfig.
        EventBusProvider.getBus().postSticky(new Album("", "", "", ""));
    }

    /** Loads the song's image for the notification (SongSubmitTask calls it off the main thread). */
    public void showPlayingNotification(String imageUrl) {
        try {
            // Opens the network stream on the calling thread. On failure albumArt stays null. It
            // only sets albumArt; the image appears the next time showNotification builds the
            // notification.
            InputStream in = new URL(imageUrl).openStream();
            albumArt = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The playing notification (id 101), with the song, play/pause, next, previous and close. */
    void showNotification() {
        Song song = AppConfig.currentSongs.get(AppConfig.playbackIndex);
        notificationViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        statusBarViews = new RemoteViews(getPackageName(), R.layout.layout_notification_small);
        int playIcon = player.getPlayWhenReady() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        // Both layouts get title, artist, play/pause and next. Only the big layout gets previous
        // and close.
        for (RemoteViews views : new RemoteViews[]{notificationViews, statusBarViews}) {
            views.setTextViewText(R.id.tv_noti_title, song.getTitle());
            views.setTextViewText(R.id.tv_noti_artist, song.getArtist());
            views.setImageViewResource(R.id.iv_noti_play, playIcon);
            views.setOnClickPendingIntent(R.id.iv_noti_play, action("action.ACTION_TOGGLE"));
            views.setOnClickPendingIntent(R.id.iv_noti_next, action("action.ACTION_NEXT"));
        }
        notificationViews.setOnClickPendingIntent(R.id.iv_noti_previous, action("action.ACTION_PREVIOUS"));
        notificationViews.setOnClickPendingIntent(R.id.iv_noti_close, action("action.ACTION_STOP"));
        Intent open = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses MainActivity when it is already on top instead of stacking another.
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setCustomContentView(statusBarViews)
                .setCustomBigContentView(notificationViews)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        if (albumArt != null) {
            notificationBuilder.setLargeIcon(albumArt);
            notificationViews.setImageViewBitmap(R.id.imageView_noti, albumArt);
            statusBarViews.setImageViewBitmap(R.id.status_bar_album_art, albumArt);
        }
        // Each rebuild goes through startForeground, which keeps the service in the foreground and
        // updates notification 101.
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction(action);
        // The action's hash as request code gives each button its own PendingIntent.
        return PendingIntent.getService(this, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(noisyReceiver);
        unregisterReceiver(callReceiver);
        audioManager.abandonAudioFocus(focusListener);
        player.release();
        // Nulled after release, so isPlaying turns false before the final postState tells
        // subscribers playback stopped.
        player = null;
        instance = null;
        postState();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
