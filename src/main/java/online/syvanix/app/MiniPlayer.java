/*
 * Plays the single uri from the launching intent in its own ExoPlayer, apart from PlayerService's
 * player. The title starts as the uri's last path segment. For content uris it is replaced when
 * MiniPlayerQueryHandler delivers the provider row to onQueryDone. The play button, pausePlayback
 * and onCallStarted all change playWhenReady, and showPlayState keeps the icon in step. onDestroy
 * undoes both registrations and releases the player.
 */
package online.syvanix.app;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A small player for an audio file opened from another app (VIEW audio/*): its title, read through the content
 * provider, and play/pause. It pauses the app's own player, and pauses itself on headphones out and on a call.
 */
public class MiniPlayer extends AppCompatActivity {

    SimpleExoPlayer player;
    TextView titleText;
    ImageView playButton;
    MiniPlayerNoisyReceiver noisyReceiver;
    TelephonyManager telephonyManager;
    CallStateListener callStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_player);
        titleText = findViewById(R.id.tv_mini_player_title);
        playButton = findViewById(R.id.iv_mini_player_play);
        Uri uri = getIntent().getData();
        // The intent must carry a data uri, since it is used at once.
        titleText.setText(uri.getLastPathSegment());
        if ("content".equals(uri.getScheme())) {
            // A null projection asks for every column, which is why onQueryDone looks columns up
            // by name. Only content uris are queried; a file uri keeps its path segment as title.
            new MiniPlayerQueryHandler(this, getContentResolver()).startQuery(0, null, uri, null, null, null, null);
        }

        if (PlayerService.isPlaying()) {
            // Pauses the app's main player first, so the two players do not sound together.
            PlayerService.getInstance().pausePlayer();
        }
        player = new SimpleExoPlayer.Builder(this).build();
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.setPlayWhenReady(true);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the requested state rather than reading whether audio is audible. The icon
                // then follows that request.
                player.setPlayWhenReady(!player.getPlayWhenReady());
                showPlayState();
            }
        });

        noisyReceiver = new MiniPlayerNoisyReceiver(this);
        IntentFilter noisy = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later require an export flag for runtime receivers. This broadcast
            // comes from the system.
            registerReceiver(noisyReceiver, noisy, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(noisyReceiver, noisy);
        }
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        callStateListener = new CallStateListener(this);
        // Without READ_PHONE_STATE no listener is set, and calls do not pause playback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    void showPlayState() {
        playButton.setImageResource(player.getPlayWhenReady() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** The file's title from its provider (a MediaStore title, or else the file's display name). */
    void onQueryDone(int token, Object cookie, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
            // getColumnIndex gives -1 when the provider lacks TITLE. For example, a document
            // provider offering only a display name and size falls back to DISPLAY_NAME.
            if (column < 0) {
                column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            }
            // A null value or an absent column leaves the earlier title in place.
            if (column >= 0 && cursor.getString(column) != null) {
                titleText.setText(cursor.getString(column));
            }
        }
        // Closes the cursor whether or not a row was found.
        cursor.close();
    }

    void onCallStarted() {
        pausePlayback();
    }

    void pausePlayback() {
        player.setPlayWhenReady(false);
        showPlayState();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(noisyReceiver);
        // LISTEN_NONE detaches the listener; this also runs when listen was never called.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        player.release();
        super.onDestroy();
    }
}
