/*
 * Shows server playlists in a two-column grid, fetched by page with PlaylistTask. loadPlaylists
 * checks the network and sends a request for the current page to PlaylistLoadCallback.
 * refreshAdapter then creates or notifies the AlbumsAdapter, and updateEmptyState chooses an error
 * panel from errorMessage. The span lookup, touch listener, scroll listener, retry button and
 * search listener are each given this fragment and work on its shared fields.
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

import app.adapter.AlbumsAdapter;
import app.model.ServerPlaylist;
import app.task.PlaylistTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ItemClickTouchListener;

public class OnlinePlaylistsFragment extends Fragment {
    ArrayList<ServerPlaylist> playlists;
    AppHelper apiClient;
    AlbumsAdapter playlistAdapter;
    RecyclerView playlistGrid;
    GridLayoutManager gridManager;
    SearchView searchView;
    CircularProgressBar progressBar;

    Boolean adapterCreated = false;
    Boolean endOfList = false;
    /**
     * Starts at 1 and is sent both inside the request and as the task's argument.
     */
    int page = 1;
    FrameLayout emptyView;

    SearchView.OnQueryTextListener searchListener = new AlbumsQueryListener(this);

    /**
     * This stays null until some path sets it. updateEmptyState calls equals on it, so it must be
     * set before the grid is shown empty.
     */
    String errorMessage;

    public OnlinePlaylistsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        apiClient = new AppHelper(getActivity(), new OnlinePlaylistOpenListener(this));
        playlists = new ArrayList<>();
        emptyView = view.findViewById(R.id.fl_empty);
        progressBar = view.findViewById(R.id.pb_albums);
        playlistGrid = view.findViewById(R.id.rv_albums);
        gridManager = new GridLayoutManager(getActivity(), 2);
        gridManager.setSpanSizeLookup(new PlaylistSpanSizeLookup(this));

        playlistGrid.setLayoutManager(gridManager);
        playlistGrid.setItemAnimator(new DefaultItemAnimator());
        playlistGrid.setHasFixedSize(true);
        // Taps are detected by a touch listener on the grid rather than inside the adapter.
        playlistGrid.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new OnlinePlaylistItemClickListener(this)));

        // The scroll listener shares the same grid manager, so it sees the positions the grid
        // uses.
        playlistGrid.addOnScrollListener(new OnlinePlaylistScrollListener(this, gridManager));

        // The first page is requested as soon as the view is created.
        loadPlaylists();

        setHasOptionsMenu(true);

        return view;
    }

    final void loadPlaylists(){
        if (apiClient.isNetworkAvailable()){
            // Only the type and page are filled in; every other request field is an empty string,
            // and the last is null.
            PlaylistTask loadPlaylistTask = new PlaylistTask(new PlaylistLoadCallback(this),
                    apiClient.buildApiRequest("playlist", page, "", "", "", "", "",
                    "", "", "", "", "", "", "",
                    "", "", "", null));

            loadPlaylistTask.execute(String.valueOf(page));
        } else {
            // Without a network no task runs. Setting the internet error message makes
            // updateEmptyState pick the internet-error layout.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    /**
     * The first call creates and attaches the adapter; later calls only notify it, because the
     * adapter already holds the same playlist list.
     */
    final void refreshAdapter(){
        if (!adapterCreated){

            playlistAdapter = new AlbumsAdapter(getActivity(), playlists);
            playlistGrid.setAdapter(playlistAdapter);
            // The empty state is checked only when the adapter is first created; later calls just
            // notify the existing adapter.
            updateEmptyState();
        } else {

            playlistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The layout is chosen by comparing errorMessage with three localized strings. For example,
     * the no-internet text selects layout_err_internet. innerView is set only when the message
     * matches one of the three.
     */
    public void updateEmptyState(){
        if (playlists.size() > 0){
            playlistGrid.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            playlistGrid.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View innerView = null;
            if (errorMessage.equals(getString(R.string.err_no_playlist_found))){
                innerView = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))){
                innerView = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))){
                innerView = inflater.inflate(R.layout.layout_err_server, null);
            }

            TextView errorView = innerView.findViewById(R.id.tv_empty_msg);
            errorView.setText(errorMessage);
            View btnRetry = innerView.findViewById(R.id.btn_empty_try);
            // Unlike the offline lists, this panel keeps retry active and hands it to
            // OnlinePlaylistRetryListener.
            btnRetry.setOnClickListener(new OnlinePlaylistRetryListener(this));

            emptyView.addView(innerView);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's search item in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);
    }
}
