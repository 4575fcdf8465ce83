/*
 * Shows albums in a two-column grid, loaded page by page. loadAlbums starts an AlbumListTask whose
 * AlbumListCallback appends results and calls showAlbums or updateEmptyState. AlbumScrollListener
 * requests further pages, and AlbumRetryListener retries from the empty view. These helpers read
 * and write page, endReached, fresh, loading and errorMessage directly, so the fields stay
 * package-visible. A submitted search opens SearchAlbumsFragment through AlbumsQueryListener.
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

import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ItemClickTouchListener;

public class OnlineAlbumsFragment extends Fragment {
    CircularProgressBar progress;
    RecyclerView recycler;
    GridLayoutManager layoutManager;

    AlbumAdapter adapter;
    ArrayList<Album> albums;
    AppHelper api;
    /**
     * The next page to request. AlbumListCallback increments it after each non-empty page, so it
     * is 2 after the first page arrives.
     */
    int page = 1;
    /**
     * Set by AlbumListCallback when a page comes back empty, which stops AlbumScrollListener.
     */
    Boolean endReached = false;
    Boolean fresh = false;
    /**
     * True from AlbumScrollListener's request until AlbumListCallback finishes, so page loads do
     * not overlap.
     */
    Boolean loading = false;
    FrameLayout emptyView;
    /**
     * updateEmptyState expects the no-albums, no-internet or server error string here whenever the
     * list is empty.
     */
    String errorMessage;
    SearchView searchView;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public OnlineAlbumsFragment() {

    }

    /**
     * Created with the fragment, so it exists before onCreateOptionsMenu attaches it.
     */
    SearchView.OnQueryTextListener queryListener = new AlbumsQueryListener(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_albums, container, false);

        // The api has to exist before loadAlbums below, which checks the network and builds the
        // request through it.
        api = new AppHelper(getActivity(), new AlbumOpenListener(this));
        albums = new ArrayList<>();

        progress = layout.findViewById(R.id.pb_albums);
        emptyView = layout.findViewById(R.id.fl_empty);
        recycler = layout.findViewById(R.id.rv_albums);
        // Two albums per row, with per-position span sizes supplied by AlbumSpanSizeLookup.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new AlbumSpanSizeLookup(this));
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);

        // Taps on grid cells go to AlbumGridItemClickListener.
        recycler.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new AlbumGridItemClickListener(this)));

        // The scroll listener shares this layout manager, so it measures the same grid.
        recycler.addOnScrollListener(new AlbumScrollListener(this, layoutManager));

        // Fetches the first page once the views and listeners that its callback updates exist.
        loadAlbums();
        setHasOptionsMenu(true);

        return layout;
    }

    final void loadAlbums() {
        if (api.isNetworkAvailable()) {
            // The page number is in the request and is also given to execute as a string.
            new AlbumListTask(new AlbumListCallback(this), api.buildApiRequest("album_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(String.valueOf(page));
        } else {
            // Without network, no task runs, and the empty view shows the no-internet message
            // right away.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    final void showAlbums() {
        // The first page sets a new adapter over the shared list; later pages (fresh, set by
        // AlbumPageLoadRunnable) only notify it.
        if (!fresh) {
            adapter = new AlbumAdapter(getActivity(), albums, true);
            recycler.setAdapter(adapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items from other screens before inflating the search menu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    public void updateEmptyState() {
        // Any albums present show the grid; otherwise the error view is rebuilt from scratch.
        if (albums.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Dropping the old layout first keeps repeated calls from stacking error views.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;
            // Each error message selects its own layout: no albums, no internet or server error.
            if (errorMessage.equals(getString(R.string.err_no_albums_found))) {
                v = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                v = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                v = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView tv = v.findViewById(R.id.tv_empty_msg);
            tv.setText(errorMessage);
            // Retry reloads the same page, since the page counter advances only after a successful
            // non-empty result.
            v.findViewById(R.id.btn_empty_try).setOnClickListener(new AlbumRetryListener(this));
            emptyView.addView(v);
        }
    }
}
