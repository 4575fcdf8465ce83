/*
 * Shows a paged list of the latest songs. onCreateView builds the list, and loadSongs starts a
 * SongListTask for the current page whose results go to LatestSongsCallback. LatestScrollListener
 * drives later pages and LatestSongsFilterListener handles search text. These helpers share the
 * page, endReached, fresh and loading fields with the fragment. updateEmptyState picks an error
 * layout from errorMessage when no songs are held, and while started the fragment listens on the
 * event bus so sticky Album events refresh the rows.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.SongAdapter;
import app.model.Album;
import app.model.Song;
import app.task.SongListTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.EventBusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LatestFragment extends Fragment {
    CircularProgressBar progress;
    RecyclerView recycler;
    FrameLayout emptyView;

    String query = "lat";
    SongAdapter adapter;
    ArrayList<Song> songs;
    AppHelper api;
    /**
     * The page sent with the next "latest" request, starting at 1.
     */
    int page = 1;
    /**
     * When true, no further pages should be requested by the scroll listener.
     */
    Boolean endReached = false;
    /**
     * False until later pages load; showSongs creates a new adapter only while this is false.
     */
    Boolean fresh = false;
    /**
     * Set while a page request is in flight, so scrolling does not start a second one.
     */
    Boolean loading = false;

    /**
     * updateEmptyState expects this to equal the no-songs, no-internet or server error string
     * before it runs with an empty list.
     */
    String errorMessage;
    SearchView searchView;

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the started
        // period.
        EventBusProvider.getBus().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before the superclass stops, so no event arrives during teardown.
        EventBusProvider.getBus().unregister(this);
        super.onStop();
    }

    /**
     * Without network, no task starts; the no-internet message and empty view appear at once.
     */
    final void loadSongs() {
        if (api.isNetworkAvailable()) {
            // Only the action name and page are filled in; every other request argument is an
            // empty string, with a null at the end.
            new SongListTask(new LatestSongsCallback(this), api.buildApiRequest("latest", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    final void showSongs() {
        // The first batch creates the adapter over the shared songs list with
        // LatestSongClickListener in "online" mode; later batches only notify it, since it already
        // wraps the same list.
        if (!fresh) {
            adapter = new SongAdapter(getActivity(), songs, new LatestSongClickListener(this), "online");
            recycler.setAdapter(adapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_latest, container, false);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);

        // The api must exist before loadSongs below, which checks the network and builds the
        // request through it.
        api = new AppHelper(getActivity(), new LatestSongPlayCallback(this));

        // The songs list is created before any adapter, because the adapter and callbacks all work
        // on this one list.
        songs = new ArrayList<>();

        progress = layout.findViewById(R.id.pb_latest);
        recycler = layout.findViewById(R.id.rv_latest);
        // The same layout manager is handed to the scroll listener below, so both see one scroll
        // position.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(mLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list scrolls only on its own.
        recycler.setNestedScrollingEnabled(false);

        emptyView = layout.findViewById(R.id.fl_empty);
        recycler.addOnScrollListener(new LatestScrollListener(this, mLayoutManager));
        // Loading starts last, once the views and listeners it updates are in place.
        loadSongs();


        return layout;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing drops items from other screens before the search menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        // Unlike the albums screens, this one also passes the menu to the superclass.
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * As a field initializer, this is created with the fragment, before onCreateOptionsMenu uses
     * it.
     */
    SearchView.OnQueryTextListener queryListener = new LatestSongsFilterListener(this);

    public void updateEmptyState() {
        // Any songs present show the list; otherwise the error layout is rebuilt.
        if (songs.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Removing the previous layout first keeps repeated calls from stacking several error
            // views.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;
            // The message picks the layout: no songs, no internet or server error, each shown with
            // the message text.
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                v = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                v = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                v = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView tv = v.findViewById(R.id.tv_empty_msg);
            tv.setText(errorMessage);
            emptyView.addView(v);
        }
    }

    /**
     * Sticky MAIN-thread event: the last posted Album is delivered on registration too, when the
     * adapter may not exist yet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album playlist) {
        if (adapter != null) adapter.notifyDataSetChanged();
        EventBusProvider.getBus().removeStickyEvent(playlist);
    }

}
