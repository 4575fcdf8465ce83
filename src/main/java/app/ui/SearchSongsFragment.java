/*
 * Search results are fetched page by page into one shared song list. onCreateView builds the
 * views, attaches a scroll listener that shares the layout manager, and calls loadSongs. loadSongs
 * starts a SongListTask with a result handler when the network is up, and otherwise goes straight
 * to the empty state. showResults and updateEmptyState then swap between the list and an error
 * layout. The package's query, scroll, result, retry and play helpers each get this fragment and
 * work through its package-private fields.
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

import app.adapter.SongAdapter;
import app.model.Song;
import app.task.SongListTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import online.syvanix.app.MainActivity;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;

/**
 * Paged list of the songs found for AppConfig.lastQuery, loaded with the "song_search" request.
 */
public class SearchSongsFragment extends Fragment {

    RecyclerView recycler;
    AppHelper apiClient;
    SongAdapter adapter;
    ArrayList<Song> songs;
    String type = "search";

    CircularProgressBar progressBar;
    FrameLayout emptyView;
    /**
     * Holds the text of the last failure; updateEmptyState chooses the error layout by matching it
     * against string resources.
     */
    String errorMessage;

    SearchView searchView;

    /**
     * The page number sent with each request, starting at 1.
     */
    int page = 1;
    /**
     * These flags are shared with the helper objects that receive this fragment, which read and
     * set them between requests.
     */
    Boolean noMoreData = false;
    Boolean refreshing = false;
    Boolean loading = false;

    /**
     * Built once with the fragment and attached to each SearchView that onCreateOptionsMenu
     * creates.
     */
    SearchView.OnQueryTextListener queryListener = new SearchSongsQueryListener(this);

    /**
     * Requests the current page for AppConfig.lastQuery; the results reach the fragment through
     * SearchSongsResultHandler. When there is no network, no request is made and the internet
     * error is shown in its place.
     */
    final void loadSongs() {
        if (apiClient.isNetworkAvailable()) {
            new SongListTask(new SearchSongsResultHandler(this), apiClient.buildApiRequest("song_search", page, "", "", AppConfig.lastQuery, "song", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    /**
     * The first page attaches a new adapter; later pages only notify it.
     */
    final void showResults() {
        // When refreshing is false, a new SongAdapter is built over songs, with a play listener
        // that turns the list into the player queue; otherwise only the existing adapter is
        // notified.
        if (!refreshing) {
            adapter = new SongAdapter(getActivity(), songs, new SearchSongPlayListener(this), "online");
            recycler.setAdapter(adapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest, container, false);

        apiClient = new AppHelper(getActivity());
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search_songs));

        // Must exist before loadSongs runs, because both the result path and updateEmptyState read
        // it.
        songs = new ArrayList<>();

        emptyView = view.findViewById(R.id.fl_empty);
        progressBar = view.findViewById(R.id.pb_latest);
        recycler = view.findViewById(R.id.rv_latest);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        // Gets the same manager the recycler uses, so it sees the positions the recycler lays out.
        recycler.addOnScrollListener(new SearchSongsScrollListener(this, manager));

        // Called after the views are found, because the no-network path calls updateEmptyState,
        // which touches recycler and emptyView.
        loadSongs();
        // Without this, onCreateOptionsMenu is never called and the search field never appears.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the activity's own items so that only the search item shows while this fragment
        // is up.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * A non-empty list hides the empty frame. Otherwise the frame is cleared and refilled, so
     * repeated calls never stack error layouts. The layout is picked by which of the no-songs,
     * no-internet or server message errorMessage holds. Each layout shows the message and wires
     * its retry button to SearchSongsRetryListener.
     */
    public void updateEmptyState() {
        if (songs.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                v = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                v = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                v = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView tv = v.findViewById(R.id.tv_empty_msg);
            tv.setText(errorMessage);
            v.findViewById(R.id.btn_empty_try).setOnClickListener(new SearchSongsRetryListener(this));
            emptyView.addView(v);
        }
    }
}
