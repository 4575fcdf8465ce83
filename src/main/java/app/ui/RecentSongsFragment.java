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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapter.SongAdapter;
import app.model.Album;
import app.model.Song;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;
import online.syvanix.utils.EventBusProvider;

/**
 * Fragment listing recently played songs. Its views and helpers are created in onCreateView, so
 * methods called before the view exists would find them null.
 */
public class RecentSongsFragment extends Fragment {

    FrameLayout emptyFrame;
    String category = "recent";
    ArrayList<Song> songs;
    RecyclerView recentList;
    SongAdapter adapter;
    SearchView.OnQueryTextListener queryListener = new RecentSongsFilterListener(this);
    SearchView searchView;
    DataHelper historyDb;
    AppHelper songLoader;

    @Override
    public void onStart() {
        super.onStart();
        // Registers for bus events while this fragment is active; onStop() unregisters before the
        // parent teardown so no event reaches a stopped fragment.
        EventBusProvider.getBus().register(this);
    }

    @Override
    public void onStop() {
        EventBusProvider.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflating the fragment layout
        View rootView = inflater.inflate(R.layout.fragment_recent_songs, container, false);
        // Opts into the options menu so onCreateOptionsMenu is called and the search view gets
        // attached.
        setHasOptionsMenu(true);

        historyDb = new DataHelper(getActivity());
        songLoader = new AppHelper(getActivity(), new PlaySongListener(this));
        songs = new ArrayList<>();

        // getting references of widgets of fragment layout
        emptyFrame = rootView.findViewById(R.id.fl_empty);
        recentList = rootView.findViewById(R.id.rv_recent);
        // layout manager for list
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
        // adding manager to the recyclerview
        recentList.setLayoutManager(listLayoutManager);
        // adding a item animator
        recentList.setItemAnimator(new DefaultItemAnimator());
        // Fixed size and no nested scrolling let the list skip relayout when items change.
        recentList.setHasFixedSize(true);
        recentList.setNestedScrollingEnabled(false);

        // initiating loader task
        new LoadRecentSongsTask(this).execute();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other fragments so the search item is never added twice.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // attaching listener for searchview
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * With an empty list the error layout is shown with its retry button hidden; the frame is
     * cleared first so repeated calls don't stack copies.
     */
    public void updateEmptyView() {
        if (songs.size() > 0) {
            recentList.setVisibility(View.VISIBLE);
            emptyFrame.setVisibility(View.GONE);
        } else {
            recentList.setVisibility(View.GONE);
            emptyFrame.setVisibility(View.VISIBLE);
            emptyFrame.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.layout_err_nodata, null);
            v.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyFrame.addView(v);

        }

    }

    // checking for event bus listener, following method will be
    // called from event bus when something changes
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEquilizerChange(Album e) {
        // Refreshes the adapter once the songs have loaded, then removes the sticky event so it is
        // not delivered again on the next registration.
        if (adapter != null) adapter.notifyDataSetChanged();
        EventBusProvider.getBus().removeStickyEvent(e);
    }

}
