/*
 * Lists album search results in a two-column grid, opened by AlbumsQueryListener after it stores
 * the query. loadAlbums starts an AlbumListTask whose SearchAlbumsResultCallback fills albums.
 * SearchAlbumsScrollListener loads further pages, and SearchAlbumsRetryListener retries from the
 * empty view. These helpers share page, endReached, fresh, loading and errorMessage with the
 * fragment. When the view is created, the action bar title becomes the search label.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.AlbumAdapter;
import app.model.Album;
import app.task.AlbumListTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import online.syvanix.app.MainActivity;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ItemClickTouchListener;

/**
 * Search results for albums, paged by the "song_search" request using AppConfig.lastQuery.
 */
public class SearchAlbumsFragment extends Fragment {

    CircularProgressBar progress;
    RecyclerView recycler;
    FrameLayout emptyView;

    String query = "search";
    AlbumAdapter adapter;
    ArrayList<Album> albums;
    AppHelper api;
    /**
     * The next result page to request, starting at 1.
     */
    int page = 1;
    /**
     * Once true, the scroll listener should stop asking for more results.
     */
    Boolean endReached = false;
    Boolean fresh = false;
    /**
     * Marks a page request in flight, so overlapping scroll loads are skipped.
     */
    Boolean loading = false;

    /**
     * updateEmptyState expects the no-albums, no-internet or server error string here when no
     * results are held.
     */
    String errorMessage;

    SearchView searchView;

    /**
     * AppConfig.lastQuery is read at each call, so every page uses whatever query is stored at
     * that moment.
     */
    final void loadAlbums() {
        if (api.isNetworkAvailable()) {
            // The request carries the stored, space-encoded query and the "album" type; for
            // example, page 2 of "jazz%20live" asks for the second page of that search.
            new AlbumListTask(new SearchAlbumsResultCallback(this), api.buildApiRequest("song_search", page, "", "", AppConfig.lastQuery, "album", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    /**
     * The first page of a search (fresh false) builds a new adapter over the list; later pages,
     * loaded with fresh set, only notify it.
     */
    final void showAlbums() {
        if (!fresh) {
            adapter = new AlbumAdapter(getActivity(), albums, true);
            recycler.setAdapter(adapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_albums, container, false);

        // The api is needed by loadAlbums below for both the network check and the request.
        api = new AppHelper(getActivity(), new AlbumClickListener(this));
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search_albums));

        // Each new view starts with an empty result list that the adapter and callbacks then
        // share.
        albums = new ArrayList<>();

        emptyView = rootView.findViewById(R.id.fl_empty);
        progress = rootView.findViewById(R.id.pb_albums);
        recycler = rootView.findViewById(R.id.rv_albums);
        // Each album fills one cell of a two-column grid, as no span lookup is set here.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);

        // The scroll listener shares this layout manager, so it tracks the same grid.
        recycler.addOnScrollListener(new SearchAlbumsScrollListener(this, mLayoutManager));

        // Taps on result cells go to SearchAlbumItemClickListener.
        recycler.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new SearchAlbumItemClickListener(this)));

        // The first results page is fetched after the views and listeners are ready.
        loadAlbums();
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the hidden albums screen's items before inflating this screen's search menu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Lets a new query be submitted from the results screen; it is created with the fragment,
     * before the menu needs it.
     */
    SearchView.OnQueryTextListener queryListener = new SearchAlbumsQueryListener(this);

    public void updateEmptyState() {
        // Results present show the grid; otherwise the error view is rebuilt.
        if (albums.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Removing the previous layout stops repeated calls from stacking error views.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;
            // The message chooses the layout: no albums, no internet or server error.
            if (errorMessage.equals(getString(R.string.err_no_albums_found))) {
                v = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                v = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                v = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView tv = v.findViewById(R.id.tv_empty_msg);
            tv.setText(errorMessage);
            // Retry asks again for the current page with the same stored query.
            v.findViewById(R.id.btn_empty_try).setOnClickListener(new SearchAlbumsRetryListener(this));
            emptyView.addView(v);
        }
    }
}
