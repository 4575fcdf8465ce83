/*
 * Shows artists in a three-column grid, loading them page by page from the API. loadArtists starts
 * an ArtistListTask for the current page, and ArtistResultHandler appends the rows and advances
 * page. Later pages are started from the scroll listener with refreshing set, so showResults only
 * notifies the existing adapter. page, loading, noMoreData and errorMessage are fields of this
 * fragment that the handler and runnable classes in this package read and write. updateEmptyState
 * picks its layout from errorMessage, so errorMessage must be set before any call made while the
 * list is empty.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.adapter.ArtistGridAdapter;
import app.model.Artist;
import app.task.ArtistListTask;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ItemClickTouchListener;

/**
 * Lists artists in a paged grid; the search menu item opens SearchArtistsFragment for the submitted
 * query.
 */
public class ArtistsFragment extends Fragment {

    RecyclerView recycler;
    GridLayoutManager layoutManager;

    AppHelper apiClient;
    ArtistGridAdapter adapter;
    ArrayList<Artist> artists;

    /**
     * Next page to request; starts at 1 and is incremented by the result handler after each
     * non-empty page.
     */
    int page = 1;
    /**
     * Set by the result handler when a successful request returns no artists.
     */
    Boolean noMoreData = false;
    /**
     * When true, showResults keeps the current adapter and notifies it; when false it builds a new
     * one.
     */
    Boolean refreshing = false;
    Boolean loading = false;
    /**
     * Must equal one of the three error strings that updateEmptyState compares against; every path
     * in this code sets it before an empty-state update.
     */
    String errorMessage;

    CircularProgressBar progressBar;
    FrameLayout emptyView;

    SearchView searchView;

    public ArtistsFragment() {

    }

    SearchView.OnQueryTextListener queryListener = new ArtistSearchOpenListener(this);

    final void loadArtists() {

        // With no network no task is started, and the internet error layout is shown instead.
        if (apiClient.isNetworkAvailable()) {

            // The page number goes both into the request built by buildApiRequest and, as a
            // string, into the task argument.
            new ArtistListTask(new ArtistResultHandler(this),
                    apiClient.buildApiRequest("artist_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null))
                    .execute(String.valueOf(page));

        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }

    }

    final void showResults() {

        // On a first load the adapter is created over the shared artists list; later pages are
        // already added to that list, so a notify is enough.
        if (!refreshing) {

            adapter = new ArtistGridAdapter(getActivity(), artists, true);
            recycler.setAdapter(adapter);
            updateEmptyState();

        } else
            adapter.notifyDataSetChanged();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_categories, group, false);

        apiClient = new AppHelper(getActivity(), new ArtistGridClickListener(this));
        artists = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_cat);
        emptyView = view.findViewById(R.id.fl_empty);

        recycler = view.findViewById(R.id.rv_cat);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // Three columns, with the span lookup deciding how many columns each position takes.
        layoutManager.setSpanSizeLookup(new ArtistSpanSizeLookup(this));
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);

        recycler.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new ArtistListItemClickListener(this)));
        recycler.addOnScrollListener(new ArtistListScrollListener(this, layoutManager));

        // The first page is requested as soon as the view is built.
        loadArtists();

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu is cleared so that only this fragment's search item is shown.
        menu.clear();

        inflater.inflate(R.menu.menu_search, menu);

        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);

    }

    public void updateEmptyState() {

        if (artists.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        } else {

            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;


            // The layout is chosen by comparing errorMessage with the resource strings; for
            // example, the no-artist message selects layout_err_nodata.
            if (errorMessage.equals(getString(R.string.err_no_artist_found))) {
                v = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                v = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                v = inflater.inflate(R.layout.layout_err_server, null);
            }

            TextView tvMsg = v.findViewById(R.id.tv_empty_msg);
            tvMsg.setText(errorMessage);
            v.findViewById(R.id.btn_empty_try).setOnClickListener(new ArtistListRetryListener(this));
            emptyView.addView(v);

        }
    }
}
