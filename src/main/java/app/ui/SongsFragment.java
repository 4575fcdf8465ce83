/*
 * Shows every song from the server in a paged, searchable list. loadSongs requests the page held
 * in pageNumber through SongListTask. SongsLoadCallback then either appends a non-empty page,
 * increments pageNumber and calls showSongList, or sets errorMessage and calls updateEmptyState.
 * The scroll listener added in onCreateView receives this fragment and its layout manager, and a
 * retry button in the empty state calls loadSongs again. The loading, loadedOnce and refreshing
 * flags are shared with the callback, and the fragment listens on the event bus while it is
 * started.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapter.SongAdapter;
import app.task.SongListTask;
import app.model.Album;
import app.model.Song;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.EventBusProvider;

public class SongsFragment extends Fragment {
    FrameLayout emptyLayout;
    AppHelper songsLoader;
    RecyclerView songsRecycler;
    SongAdapter songsAdapter;
    ArrayList<Song> songList;
    CircularProgressBar progressBar;
    String errorMessage;
    SearchView searchView;
    /**
     * The load callback compares this with AppConfig.currentPlaylistId to decide whether the
     * playing queue is this list.
     */
    String sourceKey = "all";
    /**
     * The next page to request; it starts at 1, and the load callback adds one after each
     * non-empty page.
     */
    int pageNumber = 1;
    Boolean loading = false;
    Boolean loadedOnce = false;
    Boolean refreshing = false;
    SearchView.OnQueryTextListener queryListener = new SearchSubmitListener(this);

    /**
     * Without a network it skips the request and shows the internet error view instead; with a
     * network it requests "all_songs" at the current page, with every other field empty.
     */
    final void loadSongs() {
        if (songsLoader.isNetworkAvailable()) {
            new SongListTask(new SongsLoadCallback(this), songsLoader.buildApiRequest("all_songs", pageNumber, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
            return;
        }
        errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyState();
    }

    /**
     * Before the first load the adapter is created and attached, and the view state is then set by
     * list size; after that, the existing adapter is only told its data changed.
     */
    final void showSongList() {
        if (!loadedOnce) {
            songsAdapter = new SongAdapter(getActivity(), songList, new AllSongsItemListener(this), "online");
            songsRecycler.setAdapter(songsAdapter);
            updateEmptyState();
            return;
        }
        songsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusProvider.getBus().register(this);
    }

    @Override
    public void onStop() {
        EventBusProvider.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        songsLoader = new AppHelper(getActivity(), new AllSongsPlayCallback(this));
        songList = new ArrayList<>();
        emptyLayout = v.findViewById(R.id.fl_empty);
        progressBar = v.findViewById(R.id.pb_song_by_cat);
        songsRecycler = v.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        songsRecycler.setLayoutManager(llm);
        songsRecycler.setItemAnimator(new DefaultItemAnimator());
        songsRecycler.setHasFixedSize(true);
        songsRecycler.addOnScrollListener(new SongsEndlessScrollListener(this, llm));
        loadSongs();
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * A non-empty list takes precedence over any error. Otherwise the layout is chosen by matching
     * errorMessage against the no-songs, internet and server messages, the message is shown in
     * that layout, and its retry button calls loadSongs.
     */
    public void updateEmptyState() {
        if (songList.size() > 0) {
            songsRecycler.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        songsRecycler.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Earlier error views are removed so that only one is shown.
        emptyLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
            view = inflater.inflate(R.layout.layout_err_nodata, null);
        } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            view = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMessage.equals(getString(R.string.err_server))) {
            view = inflater.inflate(R.layout.layout_err_server, null);
        }
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        view.findViewById(R.id.btn_empty_try).setOnClickListener(new AllSongsRetryListener(this));
        emptyLayout.addView(view);
    }

    /**
     * The adapter is null until the first page arrives, hence the check; removing the sticky event
     * consumes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        if (this.songsAdapter != null) this.songsAdapter.notifyDataSetChanged();
        EventBusProvider.getBus().removeStickyEvent(album);
    }
}
