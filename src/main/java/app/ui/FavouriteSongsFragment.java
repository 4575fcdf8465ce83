/*
 * Shows the user's saved favourite songs in a searchable list, with no network paging.
 * onCreateView copies the favourites from DataHelper into songList once, gives that list to a
 * SongAdapter in "fav" mode, and shows either the list or an empty-state view depending on its
 * size. The search menu built in onCreateOptionsMenu sends typed text to FavouriteQueryListener,
 * which filters through the adapter. While the fragment is started it is registered on the shared
 * event bus, so a sticky Album event refreshes the rows.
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
import app.model.Album;
import app.model.Song;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;
import online.syvanix.utils.EventBusProvider;

public class FavouriteSongsFragment extends Fragment {
    FrameLayout emptyLayout;
    CircularProgressBar progressBar;
    DataHelper favouritesStore;
    AppHelper apiClient;
    RecyclerView songsRecycler;
    SongAdapter songsAdapter;
    ArrayList<Song> songList;
    SearchView searchView;
    String sourceKey = "fav";
    SearchView.OnQueryTextListener queryListener = new FavouriteQueryListener(this);

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limit delivery of sticky Album events to
        // the started period.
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
        favouritesStore = new DataHelper(getActivity());
        apiClient = new AppHelper(getActivity(), new FavouriteSongPlayCallback(this));
        songList = new ArrayList<>();
        // The favourites are read only here, so the list shows the store as it was when the view
        // was created.
        songList.addAll(favouritesStore.getFavouriteSongs());
        emptyLayout = v.findViewById(R.id.fl_empty);
        progressBar = v.findViewById(R.id.pb_song_by_cat);
        // No load runs in this fragment, so the progress bar is hidden at once.
        progressBar.setVisibility(View.GONE);
        songsRecycler = v.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        songsRecycler.setLayoutManager(llm);
        songsRecycler.setItemAnimator(new DefaultItemAnimator());
        songsRecycler.setHasFixedSize(true);
        songsRecycler.setNestedScrollingEnabled(false);
        songsAdapter = new SongAdapter(getActivity(), songList, new FavouriteSongClickListener(this), "fav");
        songsRecycler.setAdapter(songsAdapter);
        if (songList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            songsRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            songsRecycler.setVisibility(View.GONE);
            // Clearing first keeps the frame down to one empty-state view if the view is built
            // again.
            emptyLayout.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            // The retry button is hidden because a local list has nothing to reload.
            emptyView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyLayout.addView(emptyView);
        }
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu before inflating, so the search item is added only
        // once.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * onCreateView runs before onStart registers the fragment, so the adapter exists when this
     * fires; removing the sticky event stops it from being delivered again at the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        this.songsAdapter.notifyDataSetChanged();
        EventBusProvider.getBus().removeStickyEvent(album);
    }
}
