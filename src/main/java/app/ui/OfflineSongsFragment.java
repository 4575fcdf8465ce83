/*
 * Builds the device songs list. onCreateView creates an AppHelper bound to
 * OfflineSongPlayCallback, has it fill AppConfig.songList, and binds an OfflineSongAdapter to that
 * same shared list. Row taps go to OfflineSongsRowClickListener, which passes the position to
 * apiClient.trackAndShowAd. The options menu adds a search view whose text goes to
 * OfflineSongsFilterListener.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OfflineSongAdapter;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;

/**
 * The songs tab of the music library: the device's songs, read from MediaStore into AppConfig.songList, which is
 * also the queue they play from (OfflineSongPlayCallback). Their menu sets a song as a sound or deletes it.
 */
public class OfflineSongsFragment extends Fragment {

    /**
     * Created in onCreateView; OfflineSongsRowClickListener reads it, so taps depend on the view
     * having been built.
     */
    AppHelper apiClient;
    /**
     * Set in onCreateOptionsMenu and null until the menu is built.
     */
    SearchView searchView;
    OfflineSongAdapter songsAdapter;
    /** The queue key of the device's songs (AppConfig.currentPlaylistId). */
    String sourceTag = "offline_songs";

    /** The index argument is not used. */
    public static OfflineSongsFragment newInstance(int index) {
        return new OfflineSongsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        apiClient = new AppHelper(getActivity(), new OfflineSongPlayCallback(this));
        // Must come before the size check below, which reads the list this call fills.
        apiClient.loadSongsFromMediaStore();
        // The reused layout's progress bar is hidden because this screen shows no loading state.
        view.findViewById(R.id.pb_song_by_cat).setVisibility(View.GONE);

        RecyclerView recyclerView = view.findViewById(R.id.rv_song_by_cat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps AppConfig.songList itself, the list OfflineSongPlayCallback copies
        // into the queue, so a row position becomes the playback index.
        songsAdapter = new OfflineSongAdapter(getActivity(), AppConfig.songList, new OfflineSongsRowClickListener(this), "offline");
        recyclerView.setAdapter(songsAdapter);

        FrameLayout emptyView = view.findViewById(R.id.fl_empty);
        // Checked once at creation; a later change in songList does not switch these views.
        if (AppConfig.songList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            // The no-data layout is inflated without a parent, given the no-songs text, stripped
            // of its retry button and added to emptyView.
            View innerView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_err_nodata, null);
            ((TextView) innerView.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_songs_found));
            innerView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(innerView);
        }
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu before the search menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new OfflineSongsFilterListener(this));
    }
}
