/*
 * Shows one artist's page: a header with name, play and song counts, a blurred backdrop and an
 * avatar, and a paged list of that artist's songs. loadSongs asks the API for the current page
 * through SongListTask. On success the songs are appended and showSongs either creates the adapter
 * or refreshes it; on failure updateEmptyState shows an error layout with a retry button. A scroll
 * listener moves to the next page when the bottom is reached, with the loading flag preventing
 * overlapping requests. Back first collapses the player panel, then closes an open dialog, and
 * only then leaves the screen.
 */
package online.syvanix.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapter.SongAdapter;
import app.callback.SongListCallback;
import app.model.Album;
import app.model.Artist;
import app.model.Song;
import app.task.SongListTask;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.EventBusProvider;

public class SongByArtistActivity extends BaseActivity {
    RecyclerView songsRecyclerView;
    ImageView artistImage, artistBackground;
    TextView artistNameText, artistDetailsText;
    SongAdapter songAdapter;
    /**
     * One-based page number sent with each request; only the scroll listener advances it, so a
     * retry asks for the same page again.
     */
    int page = 1;
    /**
     * Compared against three string resources in updateEmptyState to pick which error layout to
     * show.
     */
    String errorMessage;
    FrameLayout emptyLayout;
    ArrayList<Song> songs;
    CircularProgressBar progressBar;
    Artist artistItem;
    AppHelper displayHelper;
    /**
     * The queue key of the artist's songs (AppConfig.currentPlaylistId), set in loadSongs.
     */
    String cacheKey = "";
    Toolbar playlistToolbar;
    SearchView searchView;
    String searchQuery = "";
    String lastQuery = "";
    String pendingQuery = "";
    /**
     * Read only in onBackPressed; when true, back opens MainActivity instead of returning to the
     * previous screen.
     */
    Boolean openMainOnBack = false;
    /**
     * loading blocks new page requests until onEnd clears it. Once adapterSet is true, showSongs
     * only refreshes the existing adapter instead of building a new one.
     */
    Boolean loading = false, adapterSet = false, searchOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates this screen into BaseActivity's content frame; drawerLayout, toolbar,
        // slidingPanel and dialog are inherited fields.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);

        getLayoutInflater().inflate(R.layout.activity_song_by_artist, contentFrameLayout);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Expects a Serializable Artist under the "item" extra; the header setup below
        // dereferences it directly.
        artistItem = (Artist) getIntent().getSerializableExtra("item");
        displayHelper = new AppHelper(this, new SongByArtistPlayCallback(this));
        displayHelper.applyRtlLayout(getWindow());
        displayHelper.applyStatusBarColor(getWindow());
        // The inherited toolbar is hidden, and toolbar_playlist becomes the action bar further
        // down.
        toolbar.setVisibility(View.GONE);
        artistImage = findViewById(R.id.iv_artist);
        artistBackground = findViewById(R.id.iv_artist_bg);
        artistDetailsText = findViewById(R.id.tv_artist_details);
        artistNameText = findViewById(R.id.tv_artist_name);
        artistNameText.setText(artistItem.getName());
        // The counts line appears only when total songs is not "0" and total plays is not the text
        // "NULL"; both strings are parsed as doubles, e.g. plays "1500" and songs "12" become
        // formatCount(1500.0) + "+Plays | " + formatCount(12.0) + " Songs".
        if(!artistItem.getTotalSongs().equals("0") && !artistItem.getTotalPlays().equals("NULL")){
            artistDetailsText.setText(displayHelper.formatCount(Double.parseDouble(artistItem.getTotalPlays()))+ "+Plays | " +displayHelper.formatCount(Double.parseDouble(artistItem.getTotalSongs()))+" Songs");
        }else{
            artistDetailsText.setVisibility(View.INVISIBLE);
        }
        fadeInView(artistNameText);
        // The same image is loaded twice: blurred with radius 50 and sampling 2 for the backdrop,
        // and plain with a placeholder for the round avatar.
        RequestCreator blurRequest = Picasso.get().load(artistItem.getImage());
        blurRequest.transform(new BlurTransformation(AppConfig.appContext, 50, 2));
        blurRequest.into(artistBackground, new Callback() {
            @Override
            public void onSuccess() {
                // Once the blurred image is in place, a black60 overlay is drawn over it to darken
                // it; on a load error it is left as is.
                artistBackground.setColorFilter(ContextCompat.getColor(SongByArtistActivity.this, R.color.black60), PorterDuff.Mode.SRC_OVER);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        RequestCreator imageRequest = Picasso.get().load(artistItem.getImage());
        imageRequest.placeholder(R.drawable.placeholder_artist);
        imageRequest.into(artistImage);
        playlistToolbar = findViewById(R.id.toolbar_playlist);
        setSupportActionBar(playlistToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        emptyLayout = findViewById(R.id.fl_empty);
        progressBar = findViewById(R.id.pb_song_by_cat);
        songsRecyclerView = findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        songsRecyclerView.setLayoutManager(linearLayoutManager);
        songsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        songsRecyclerView.setHasFixedSize(true);
        // Created before the first loadSongs call, because every successful page is appended to
        // this list.
        songs = new ArrayList<>();
        loadSongs();

        songsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page once the list is scrolled down to its end
                if (dy > 0) {

                    if (!loading) {
                        // Example: 8 visible rows, first visible at position 12, and 20 items in
                        // total gives 8 + 12 >= 20, so page 2 is requested.
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = true;
                            // Marks the adapter as built so the next successful page only triggers
                            // notifyDataSetChanged.
                            adapterSet = true;
                            page++;
                            // Preset so that a failed next-page request has a known message to
                            // show.
                            errorMessage = getString(R.string.err_internet_not_conn);
                            loadSongs();
                        }
                    }
                }
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        MenuItemCompat.setShowAsAction(searchMenuItem, MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_IF_ROOM);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        // The search action is inflated with its listener but kept hidden on this screen.
        searchMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    // Event listener for searchview
   SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false lets SearchView handle a submit itself; the text-change handler
            // returns true and does nothing else.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            return true;
        }
    };
   final void loadSongs(){
       if(displayHelper.isNetworkAvailable()){
           // The cache key is "artist" plus the artist's name.
           cacheKey = "artist"+artistItem.getName();
           // Spaces in the artist name are sent as %20, so "Foo Bar" becomes "Foo%20Bar", together
           // with the current page.
           RequestBody request = displayHelper.buildApiRequest("artist_name_songs", page,"","","", "", "","",artistItem.getName().replace(" ", "%20"),"","","","","", "","","",null);
           new SongListTask(new SongListCallback() {
               @Override
               public void onStart() {
               }

               @Override
               public void onEnd(String status, ArrayList<Song> songArrayList) {
                   // Cleared on both outcomes so scrolling can request a page again, including a
                   // retry after a failure.
                   loading = false;
                   // The task reports success with "1"; any other status is a failed load.
                   if (status.equals("1")) {
                       // Appends rather than replaces, so page 2 follows page 1 in the same list.
                       songs.addAll(songArrayList);
                       showSongs();
                   } else {
                       errorMessage = getString(R.string.err_server);
                       updateEmptyState();
                   }
               }
           }, request).execute();
       }else{
           errorMessage = getString(R.string.err_internet_not_conn);
           updateEmptyState();
       }
   }
    /**
     * The first successful load builds the adapter with the "online" mode and updates the empty
     * state; later loads refresh the adapter in place.
     */
    final void showSongs() {

        if (!adapterSet) {
            songAdapter = new SongAdapter(this, songs, new ArtistSongsListener(this),"online");
            songsRecyclerView.setAdapter(songAdapter);
            updateEmptyState();
        } else {
            songAdapter.notifyDataSetChanged();
        }

    }
    /**
     * With at least one song the list is shown and any error is hidden, so a failed later page
     * leaves the loaded songs on screen. With none, the empty frame is filled with the layout that
     * matches errorMessage, its text is set, and its retry button calls loadSongs again.
     */
    public void updateEmptyState() {
        if (songs.size() > 0) { // If we have songs
            songsRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else { //We don't have songs, since size is 0
            songsRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Clears the previous error view so repeated failures do not stack layouts.
            emptyLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = null;
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView textView = view.findViewById(R.id.tv_empty_msg);
            textView.setText(errorMessage);
            view.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadSongs();
                }
            });
            emptyLayout.addView(view);
        }
    }

    /**
     * Sticky event: it is delivered on registration too, so the adapter, once the songs have come,
     * is refreshed at once, and removing the sticky copy stops it being redelivered later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album event) {
        // The adapter exists only after the first successful load; before that the event is just
        // consumed.
        if (songAdapter != null) songAdapter.notifyDataSetChanged();
        EventBusProvider.getBus().removeStickyEvent(event);
    }

    /**
     * Fades the view from fully transparent to opaque over 500 ms and sets it VISIBLE when the
     * animation ends.
     */
    public void fadeInView(final View v) {
        v.setAlpha(0.0f);

        v.animate()
                .alpha(1.0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // An expanded player panel is collapsed first, so a back press never leaves the screen
        // while the panel is open.
        if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }else if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        } else {
            if(openMainOnBack){
                Intent mainActivity = new Intent(SongByArtistActivity.this, MainActivity.class);
                startActivity(mainActivity);
                finish();
            }else{
                super.onBackPressed();
            }
        }

    }
}
