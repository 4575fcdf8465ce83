/*
 * Shows artist search results for the query held in AppConfig.lastQuery in a three-column grid,
 * paged like the artist list. loadResults builds a song_search request with the artist type and
 * the current page, and ArtistSearchResultCallback receives the result. showResults creates the
 * adapter on the first load and only notifies it when refreshing is set. When the view is created,
 * the action bar title is set through a cast to MainActivity, so the fragment must be hosted
 * there. updateEmptyState chooses its layout from errorMessage, as the artist list does.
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
import online.syvanix.app.MainActivity;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ItemClickTouchListener;

public class SearchArtistsFragment extends Fragment {

    RecyclerView recycler;

    AppHelper apiClient;
    ArtistGridAdapter adapter;
    ArrayList<Artist> artists;
    String type = "search";

    CircularProgressBar progressBar;
    FrameLayout emptyView;
    String errorMessage;

    SearchView searchView;

    /**
     * Paging state: page is the next page to request and refreshing chooses notify over adapter
     * replacement; loading and noMoreData are not changed in this class.
     */
    int page = 1;
    Boolean noMoreData = false;
    Boolean refreshing = false;
    Boolean loading = false;

    public SearchArtistsFragment() {
    }

    SearchView.OnQueryTextListener queryListener = new ArtistSearchSubmitListener(this);

    final void loadResults() {

        if (apiClient.isNetworkAvailable()) {

            // The query comes from the static AppConfig.lastQuery, so it must be set before this
            // runs. Unlike the artist list, execute gets no argument, and the page travels only
            // inside the request.
            new ArtistListTask(new ArtistSearchResultCallback(this),
                    apiClient.buildApiRequest("song_search", page, "", "", AppConfig.lastQuery, "artist", "", "", "", "", "", "", "", "", "", "", "", null))
                    .execute();

        } else {
            // Offline: no request is made and the internet error layout is shown.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }

    }

    final void showResults() {

        // The first load creates the adapter over the shared list; refresh loads only notify it.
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

        apiClient = new AppHelper(getActivity(), new ArtistSearchClickListener(this));

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search_artist));

        artists = new ArrayList<>();

        emptyView = view.findViewById(R.id.fl_empty);
        progressBar = view.findViewById(R.id.pb_cat);
        recycler = view.findViewById(R.id.rv_cat);

        // Three columns with no span lookup, so every cell takes one column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);

        recycler.addOnScrollListener(new ArtistSearchScrollListener(this, manager));
        recycler.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new ArtistSearchItemClickListener(this)));

        // Searches at once with whatever query is stored.
        loadResults();

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Replaces the host menu with a single search item whose submissions go to queryListener.
        menu.clear();

        inflater.inflate(R.menu.menu_search, menu);

        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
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

            // Uses the activity's inflater, so the fragment must still be attached when this runs.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;

            // For example, after an offline attempt errorMessage equals the internet string, so
            // layout_err_internet is inflated and its retry button is wired to
            // ArtistSearchRetryListener.
            if (errorMessage.equals(getString(R.string.err_no_artist_found))) {
                v = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                v = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                v = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView tvMsg = v.findViewById(R.id.tv_empty_msg);
            tvMsg.setText(errorMessage);
            v.findViewById(R.id.btn_empty_try).setOnClickListener(new ArtistSearchRetryListener(this));
            emptyView.addView(v);
        }

    }


}
