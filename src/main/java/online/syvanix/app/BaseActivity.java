/*
 * Player commands leave as intent actions to PlayerService. The panel draws from the queue and
 * flags in AppConfig and from PlayerService's static player. Redraws go through showPlayerState,
 * which onCreate, onResume, both bus events, the shuffle and repeat buttons and setCurrentSong all
 * call. It ends in updateProgress, which reposts itself every second while a song plays. Bus
 * delivery spans onStart to onStop, and onStop also cancels the progress loop. Download, share,
 * rating and description all act on the song at the pager's current page.
 */
package online.syvanix.app;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.model.Album;
import app.model.PlaylistItem;
import app.model.Song;
import app.task.RatingTask;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;
import online.syvanix.utils.EventBusProvider;
import online.syvanix.utils.UserPrefs;

/**
 * The shell of the main screens: toolbar, drawer, the content frame that subclasses fill, and the sliding player
 * panel (mini player when collapsed, full player when expanded) that follows PlayerService through the bus.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so all instances share it; each onCreate replaces it.
     */
    public static UserPrefs userPrefs;
    public static String rewardTag = "";

    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public SlidingUpPanelLayout slidingPanel;
    public Dialog dialog;
    public ViewPager viewPager;
    public RatingBar ratingBar;
    public AdView adView;
    public boolean adLoaded = false;
    public AppHelper methods;
    public DataHelper dbHelper;
    NetworkMonitor networkMonitor;
    OfflineHelper offlineHelper;
    RewardedVideoAd rewardedVideoAd;

    NowPlayingPagerAdapter pagerAdapter;
    ImageView miniImage, miniPlay, playerPlay, shuffleButton, repeatButton;
    ImageView playerBg1, playerBg2, miniBg1, miniBg2;
    TextView miniTitle, miniArtist, playerTitle, playerArtist, currentTime, totalTime;
    SeekBar seekBar;
    /**
     * Created on the main thread with the activity. It runs the progress task and the panel-state
     * runnables.
     */
    final Handler handler = new Handler();
    /**
     * Posted only by updateProgress, which removes any pending copy first; onStop also removes it.
     */
    final PlayerProgressTask progressTask = new PlayerProgressTask(this);
    View miniPlayer;
    /**
     * Compared on each redraw, so the images and the rating reload only when the queue's current
     * song changes.
     */
    String shownSongId = "";
    /**
     * firstBackground picks which view of each backdrop pair gets the next image. pagerUpdating is
     * true while showPlayerState moves the pager, so onPageSelected can ignore those moves.
     */
    boolean firstBackground = true, pagerUpdating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because the night mode below has to be set before the
        // activity applies its theme.
        userPrefs = new UserPrefs(this);
        // the night mode of the bottom bar's centre button; MainActivity is restarted when it changes
        AppCompatDelegate.setDefaultNightMode(userPrefs.isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Set again in onResume, so the shared context points at whichever of these activities is
        // in front.
        AppConfig.appContext = this;
        methods = new AppHelper(this);
        dbHelper = new DataHelper(this);
        networkMonitor = new NetworkMonitor();
        offlineHelper = new OfflineHelper();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        slidingPanel = findViewById(R.id.sliding_layout);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float offset) {
                // The mini player fades as the panel opens. An offset of 0 (collapsed) gives alpha
                // 1, 0.5 gives 0.5, and 1 (expanded) hides it. miniPlayer is found further down,
                // and this only runs on later slides.
                miniPlayer.setAlpha(1 - offset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previous, SlidingUpPanelLayout.PanelState state) {
                // the banner ad under the mini player is shown while the panel rests collapsed
                handler.post(state == SlidingUpPanelLayout.PanelState.COLLAPSED ? new PanelStateRunnable(BaseActivity.this) : new HidePanelAdRunnable(BaseActivity.this));
            }
        });

        miniPlayer = findViewById(R.id.ll_mini_player);
        miniImage = findViewById(R.id.iv_mini_song);
        miniTitle = findViewById(R.id.tv_mini_title);
        miniArtist = findViewById(R.id.tv_mini_artist);
        miniPlay = findViewById(R.id.iv_mini_play);
        miniBg1 = findViewById(R.id.iv_mini_bg1);
        miniBg2 = findViewById(R.id.iv_mini_bg2);
        playerBg1 = findViewById(R.id.iv_player_bg1);
        playerBg2 = findViewById(R.id.iv_player_bg2);
        playerTitle = findViewById(R.id.tv_player_title);
        playerArtist = findViewById(R.id.tv_player_artist);
        playerPlay = findViewById(R.id.iv_player_play);
        shuffleButton = findViewById(R.id.iv_player_shuffle);
        repeatButton = findViewById(R.id.iv_player_repeat);
        currentTime = findViewById(R.id.tv_player_current);
        totalTime = findViewById(R.id.tv_player_total);
        ratingBar = findViewById(R.id.ratingBar);

        viewPager = findViewById(R.id.viewPager);
        // Starts with no pages; showPlayerState fills it with refresh.
        pagerAdapter = new NowPlayingPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // swiping the now-playing pages plays the song of the page
                if (!pagerUpdating && position != AppConfig.playbackIndex) {
                    AppConfig.playbackIndex = position;
                    sendToPlayer("action.ACTION_PLAY");
                }
            }
        });

        // One listener serves all player buttons and dispatches on the view id in onPlayerButton.
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayerButton(v.getId());
            }
        };
        // Every id here must exist in activity_base, because setOnClickListener is called on each
        // lookup without a null check.
        int[] ids = {R.id.iv_mini_play, R.id.iv_mini_next, R.id.iv_player_play, R.id.iv_player_next, R.id.iv_player_previous,
                R.id.iv_player_shuffle, R.id.iv_player_repeat, R.id.iv_player_download, R.id.iv_player_share, R.id.iv_player_more,
                R.id.iv_player_rate};
        for (int id : ids) {
            findViewById(id).setOnClickListener(buttons);
        }

        seekBar = findViewById(R.id.seekbar_player);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            // A seek is sent only when the finger lifts, so dragging sends one seek, not one per
            // step. The bar's progress is turned back into milliseconds against the player's
            // duration.
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // With no player created yet there is nothing to seek, and the drag is dropped.
                if (PlayerService.player != null) {
                    Intent intent = new Intent(BaseActivity.this, PlayerService.class);
                    intent.setAction("action.ACTION_SEEKTO");
                    intent.putExtra("position", methods.percentToMs(bar.getProgress(), PlayerService.player.getDuration()));
                    startService(intent);
                }
            }
        });
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        SeekBar volumeBar = findViewById(R.id.seekbar_volume);
        // The bar's range is the music stream's own volume steps, so each bar step is one volume
        // step; a stream with 15 steps gives a bar of 0 to 15.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, audioManager));

        // The result is checked for null here and again in setPanelAdSpace, since not every call
        // yields a banner.
        adView = methods.showBanner((LinearLayout) findViewById(R.id.ll_adView_player));
        if (adView != null) {
            adView.setAdListener(new BannerAdListener(this));
        }
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener(this));
        // Called last, because it reads and writes views that are only found above.
        showPlayerState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop; onResume's showPlayerState catches up on
        // anything missed while stopped.
        EventBusProvider.getBus().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.appContext = this;
        showPlayerState();
    }

    @Override
    protected void onStop() {
        // Stops the once-a-second task while the screen is not visible; onResume restarts it
        // through showPlayerState and updateProgress.
        handler.removeCallbacks(progressTask);
        EventBusProvider.getBus().unregister(this);
        super.onStop();
    }

    /** PlayerService posts an Album when the playing song or its state changes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerChange(Album event) {
        // The Album is only a signal; its contents are not read.
        showPlayerState();
    }

    /** An empty PlaylistItem is posted when songs are added to the queue. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueueChange(PlaylistItem event) {
        // The flag forces the pager to reload even when the queue's size is unchanged.
        AppConfig.isNewQueue = true;
        showPlayerState();
    }

    /**
     * Each command is a separate startService call carrying the action string; PlayerService reads
     * the action.
     */
    void sendToPlayer(String action) {
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction(action);
        startService(intent);
    }

    void onPlayerButton(int id) {
        if (id == R.id.iv_mini_play || id == R.id.iv_player_play) {
            // nothing loaded yet (a queue set by setCurrentSong): start it, else play/pause
            sendToPlayer(PlayerService.player == null ? "action.ACTION_PLAY" : "action.ACTION_TOGGLE");
        } else if (id == R.id.iv_mini_next || id == R.id.iv_player_next) {
            sendToPlayer("action.ACTION_NEXT");
        } else if (id == R.id.iv_player_previous) {
            sendToPlayer("action.ACTION_PREVIOUS");
        } else if (id == R.id.iv_player_shuffle) {
            AppConfig.isShuffle = !AppConfig.isShuffle;
            showPlayerState();
        } else if (id == R.id.iv_player_repeat) {
            AppConfig.isRepeat = !AppConfig.isRepeat;
            showPlayerState();
        } else if (id == R.id.iv_player_download) {
            // Uses the pager's current page, which showPlayerState keeps equal to playbackIndex.
            downloadSong(AppConfig.currentSongs.get(viewPager.getCurrentItem()));
        } else if (id == R.id.iv_player_share) {
            methods.shareSong(AppConfig.currentSongs.get(viewPager.getCurrentItem()), !AppConfig.isOffline);
        } else if (id == R.id.iv_player_more) {
            PopupMenu popup = new PopupMenu(this, findViewById(id));
            popup.getMenuInflater().inflate(R.menu.popup_base, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenuItemListener(this));
            popup.show();
        } else if (id == R.id.iv_player_rate) {
            showRatingDialog();
        }
    }

    /** Shows the queue's current song in the panel: hidden when nothing is queued, else at least collapsed. */
    void showPlayerState() {
        // An empty queue hides the panel and returns before any index into the queue is used.
        if (AppConfig.currentSongs.isEmpty()) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return;
        }
        // Resets an index that no longer fits the queue to the first song, not the last. A queue
        // cut from 10 songs to 4 with index 7 restarts at 0.
        if (AppConfig.playbackIndex >= AppConfig.currentSongs.size()) {
            AppConfig.playbackIndex = 0;
        }
        // the pager's own moves while it follows the queue are not the user's
        pagerUpdating = true;
        // The size check catches queues that grew or shrank. isNewQueue covers a queue replaced by
        // a different one of the same size, which the count alone would miss.
        if (AppConfig.isNewQueue || pagerAdapter.getCount() != AppConfig.currentSongs.size()) {
            AppConfig.isNewQueue = false;
            pagerAdapter.refresh();
        }
        // Jumps without animation; onPageSelected sees pagerUpdating and does not send a play.
        viewPager.setCurrentItem(AppConfig.playbackIndex, false);
        pagerUpdating = false;
        // Only a hidden panel is raised to collapsed; an expanded panel stays expanded.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        Song song = AppConfig.currentSongs.get(AppConfig.playbackIndex);
        miniTitle.setText(song.getTitle());
        miniArtist.setText(song.getArtist());
        playerTitle.setText(song.getTitle());
        playerArtist.setText(song.getArtist());
        int playIcon = PlayerService.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        miniPlay.setImageResource(playIcon);
        playerPlay.setImageResource(playIcon);
        // Full opacity when the mode is on, 0.4 when it is off.
        shuffleButton.setAlpha(AppConfig.isShuffle ? 1f : .4f);
        repeatButton.setAlpha(AppConfig.isRepeat ? 1f : .4f);
        if (!song.getId().equals(shownSongId)) {
            shownSongId = song.getId();
            try {
                // An average such as "3.5" shows three and a half stars; text that is not a
                // number, such as "", falls to 0.
                ratingBar.setRating(Float.parseFloat(song.getAverageRating()));
            } catch (NumberFormatException e) {
                ratingBar.setRating(0);
            }
            loadSongImage(song, miniImage, null);
            // the backdrops cross-fade: the new image loads into the hidden one of each pair
            if (firstBackground) {
                loadSongImage(song, playerBg2, new ImageLoadCallback(this, playerBg1, playerBg2));
                loadSongImage(song, miniBg2, new ImageLoadCallback(this, miniBg1, miniBg2));
            } else {
                loadSongImage(song, playerBg1, new ImageFadeSwapCallback(this, playerBg2, playerBg1));
                loadSongImage(song, miniBg1, new ImageLoadCallback(this, miniBg2, miniBg1));
            }
            // Flipped on each song change, so the next song loads into the other view of each
            // pair.
            firstBackground = !firstBackground;
        }
        // Restarts the progress loop against the current song.
        updateProgress();
    }

    /** A song's image: its url for the API's songs and the downloads, the MediaStore album art for the device's. */
    static RequestCreator songImage(Context context, Song song) {
        // For the device's songs the album id must be a numeric string, since it is parsed as an
        // int to build the MediaStore art URI.
        if (AppConfig.isOffline && !AppConfig.downloadsMode) {
            return Picasso.get().load(new AppHelper(context).getAlbumArtUri(Integer.parseInt(song.getAlbumId())));
        }
        return Picasso.get().load(song.getImage());
    }

    void loadSongImage(Song song, ImageView view, Callback callback) {
        songImage(this, song).placeholder(R.drawable.placeholder_song).into(view, callback);
    }

    /** Moves the seek bar and the times with the player, once a second while it plays. */
    public void updateProgress() {
        // Removing first keeps at most one pending copy. Each run reposts itself 1000 ms later
        // only while a song is playing, so a pause ends the loop until the next redraw.
        handler.removeCallbacks(progressTask);
        // Until the player reports a positive duration, the bar and the times keep their last
        // values.
        if (PlayerService.player != null && PlayerService.player.getDuration() > 0) {
            long position = PlayerService.player.getCurrentPosition();
            long duration = PlayerService.player.getDuration();
            seekBar.setProgress(methods.getProgressPercent(position, duration));
            currentTime.setText(methods.formatTrackDuration(position));
            totalTime.setText(methods.formatTrackDuration(duration));
        }
        if (PlayerService.isPlaying()) {
            handler.postDelayed(progressTask, 1000);
        }
    }

    /** Makes a song of the queue the current one without playing it (the play button starts it). */
    public void setCurrentSong(Song song, String source) {
        // indexOf returns -1 for a song not in the queue, and Math.max turns that into 0, the
        // first song.
        AppConfig.playbackIndex = Math.max(0, AppConfig.currentSongs.indexOf(song));
        AppConfig.currentPlaylistId = source;
        AppConfig.isNewQueue = true;
        showPlayerState();
    }

    /** Grows the collapsed panel by the banner ad under the mini player, or shrinks it back. */
    public void setPanelAdSpace(boolean withAd) {
        // The collapsed height is the mini player's height plus the banner's current height. A
        // banner not yet laid out adds 0.
        int height = getResources().getDimensionPixelSize(R.dimen.mini_player_height);
        if (withAd && adView != null) {
            height += adView.getHeight();
        }
        slidingPanel.setPanelHeight(height);
    }

    public void fadeIn(ImageView view) {
        // Backdrops fade in to 0.3, not full opacity, over 500 ms; the listener receives the view
        // when the animation ends.
        view.animate().alpha(.3f).setDuration(500).setListener(new FadeInAnimatorListener(this, view));
    }

    public void fadeOut(ImageView view) {
        view.animate().alpha(0f).setDuration(500).setListener(new FadeOutAnimatorListener(this, view));
    }

    /**
     * showView and hideView are the same fades under other names.
     */
    public void showView(ImageView view) {
        fadeIn(view);
    }

    public void hideView(ImageView view) {
        fadeOut(view);
    }

    /** Storage permission (downloads); MainActivity also asks for it. */
    public Boolean checkPermission() {
        // Only checks the permission; it never asks for it.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** The device's songs, for the offline state. */
    public void loadOfflineContent() {
        // Without the permission nothing is loaded, so AppConfig.songList may stay empty and
        // showOfflineState then queues nothing.
        if (checkPermission()) {
            methods.loadSongsFromMediaStore();
        }
    }

    /** Without internet the panel offers the device's songs when nothing else is queued. */
    public void showOfflineState() {
        Toast.makeText(this, getString(R.string.offline_music), Toast.LENGTH_SHORT).show();
        // Only an empty queue is filled, and only when the device has songs. It starts at the
        // first of them, with "offline" as the source.
        if (AppConfig.currentSongs.isEmpty() && !AppConfig.songList.isEmpty()) {
            AppConfig.currentSongs.addAll(AppConfig.songList);
            setCurrentSong(AppConfig.currentSongs.get(0), "offline");
        }
    }

    /** A rewarded video was closed: the next one is loaded. */
    public void onRewardedAdEvent() {
        rewardedVideoAd.loadAd(getString(R.string.rewarded_ad_unit), new AdRequest.Builder().build());
    }

    public void downloadSong(Song song) {
        methods.downloadSong(song);
    }

    /** Sends this device's rating (1..5) of the current song. */
    public void rateSong(String rating) {
        // The dialog is handed to the submit listener together with the rating string.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        new RatingTask(new RatingSubmitListener(this, progressDialog, rating), ratingRequest(rating), rating).execute();
    }

    okhttp3.RequestBody ratingRequest(String rating) {
        // The device's ANDROID_ID goes with the song id, so the rating is tied to this device.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String songId = AppConfig.currentSongs.get(viewPager.getCurrentItem()).getId();
        // The rating string goes into the request; an empty string is used when the earlier rating
        // is only being read.
        return methods.buildApiRequest("song_rating", 0, deviceId, songId, "", "", "", "", "", "", rating, "", "", "", "", "", "", null);
    }

    /** The rating dialog: it shows this device's earlier rating, if any, and sends a new one. */
    void showRatingDialog() {
        // Offline songs have no server rating, so no dialog opens.
        if (AppConfig.isOffline) {
            return;
        }
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_rating);
        RatingBar dialogRating = dialog.findViewById(R.id.rb_dialog_rating);
        TextView thanks = dialog.findViewById(R.id.tv_dialog_rating_thanks);
        dialog.findViewById(R.id.btn_dialog_rating_submit).setOnClickListener(new RateClickListener(this, dialogRating));
        dialog.findViewById(R.id.btn_dialog_rating_close).setOnClickListener(new DismissDialogClickListener(this));
        dialog.findViewById(R.id.iv_dialog_rating_close).setOnClickListener(new DismissDialogClickListener(this));
        dialog.show();
        // Sent as soon as the dialog opens; RatingResultListener fills the dialog's bar and thanks
        // text from the answer.
        new RatingTask(new RatingResultListener(this, dialogRating, thanks), ratingRequest(""), "").execute();
    }

    public void showDescription() {
        // Reads the current page's song, and the dialog field now points to this dialog instead of
        // any earlier one.
        Song song = AppConfig.currentSongs.get(viewPager.getCurrentItem());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_desc);
        ((TextView) dialog.findViewById(R.id.tv_dialog_desc_title)).setText(song.getTitle());
        ((TextView) dialog.findViewById(R.id.tv_dialog_desc)).setText(song.getDescription());
        ((Button) dialog.findViewById(R.id.btn_dialog_desc_close)).setOnClickListener(new DismissDialogClickListener(this));
        dialog.show();
    }

    /** Checks the connection once the startup data is in: without one the app turns to the device's music. */
    class NetworkMonitor {
        /**
         * Acts only without a network. Marking the app offline comes first, so songImage and the
         * rest treat the queue as the device's songs before they are loaded and queued.
         */
        void check() {
            if (!methods.isNetworkAvailable()) {
                offlineHelper.prepareOffline();
                loadOfflineContent();
                showOfflineState();
            }
        }
    }

    class OfflineHelper {
        /** The queue's songs are the device's from now on. */
        void prepareOffline() {
            // Nothing in this class sets the flag back to false.
            AppConfig.isOffline = true;
        }
    }

    /** The now-playing pages: each song's image, with a progress bar until it loads. */
    static class NowPlayingPagerAdapter extends PagerAdapter {
        final Context context;
        ArrayList<Song> songs = new ArrayList<>();

        NowPlayingPagerAdapter(Context context) {
            this.context = context;
        }

        /** Takes the queue as it is now (the pager must not see the queue change under it). */
        void refresh() {
            // The pager reads only this copy, so queue changes reach it only through the next
            // refresh.
            songs = new ArrayList<>(AppConfig.currentSongs);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so notifyDataSetChanged rebuilds all pages. Without
            // it, a queue with different songs at the same positions would keep its old images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(context).inflate(R.layout.layout_player_page, container, false);
            ImageView image = page.findViewById(R.id.iv_page_song);
            ProgressBar progressBar = page.findViewById(R.id.pb_page_song);
            // Each page loads its own image through songImage; the callback gets the page's
            // progress bar.
            songImage(context, songs.get(position)).placeholder(R.drawable.placeholder_song).into(image, new ProgressBarCallback(this, progressBar));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added, since the page view itself is the key
            // object.
            container.removeView((View) object);
        }
    }
}
