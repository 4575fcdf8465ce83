/*
 * Shows the device's MediaStore albums in a two-column grid with a search menu. LoadAlbumsTask
 * fills the shared AppConfig.albums list on a background thread, but only while that list is
 * empty. It then creates the adapter over the list, sets loaded and shows either the grid or an
 * empty message. The load starts in onCreateView when the page is already visible, or in
 * setUserVisibleHint once the view exists. Item taps and search text go to listener classes that
 * hold this fragment.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdapter;
import app.model.Album;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ItemClickTouchListener;

public class OfflineAlbumsFragment extends Fragment {
    /**
     * Created once in setupAdapter and not replaced afterwards; null until the first load
     * finishes.
     */
    AlbumAdapter adapter;
    RecyclerView recyclerView;
    SearchView searchView;
    FrameLayout emptyView;
    CircularProgressBar progressBar;

    AppHelper loader;
    GridLayoutManager layoutManager;

    String emptyMessage = "";
    /**
     * Set once the adapter exists; both load triggers test it, so a later visibility change does
     * not query again.
     */
    Boolean loaded = false;

    public static OfflineAlbumsFragment newInstance(int instance) {
        return new OfflineAlbumsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_albums, container, false);
        // Taps go through the loader first. The loader then calls OfflineAlbumOpenListener with
        // the position.
        loader = new AppHelper(getActivity(), new OfflineAlbumOpenListener(this));
        emptyMessage = getString(R.string.err_no_albums_found);
        progressBar = v.findViewById(R.id.pb_albums);
        emptyView = v.findViewById(R.id.fl_empty);
        recyclerView = v.findViewById(R.id.rv_albums);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The touch listener turns raw touches into item positions and hands them to
        // OfflineAlbumItemClickListener.
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new OfflineAlbumItemClickListener(this)));
        // Without this, onCreateOptionsMenu is not called and the search view is never set up.
        setHasOptionsMenu(true);
        // The first page of a pager gets its visibility hint before it has a view.
        if (getUserVisibleHint() && !loaded) {
            new LoadAlbumsTask().execute();
        }
        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);

        // The search item shows as an icon when there is room and collapses back to it when
        // closed.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Field initializers run during construction, so this listener exists before
     * onCreateOptionsMenu reads it.
     */
    SearchView.OnQueryTextListener queryListener = new OfflineAlbumFilterListener(this);

    /**
     * Called from onPostExecute on the main thread; later calls only refresh the empty state,
     * since the adapter already wraps the shared list.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new AlbumAdapter(getActivity(), AppConfig.albums, false);
            recyclerView.setAdapter(adapter);
            loaded = true;
        }
        updateEmptyState();
    }

    /**
     * Runs on the background thread of LoadAlbumsTask and appends one Album per row to
     * AppConfig.albums without clearing it, so the caller checks that the list is empty first.
     */
    public void loadAlbums(){

        Uri musicUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] mCursorCols = new String[] {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,
        };

        ContentResolver musicResolver = getActivity().getContentResolver();
        // No selection, arguments or sort order, so every album comes back in the provider's
        // default order.
        Cursor musicCursor = musicResolver.query(musicUri, mCursorCols, null, null, null);

        if (musicCursor != null && musicCursor.moveToFirst()) {

            do {
                String albumID = String.valueOf(musicCursor.getLong
                        (musicCursor.getColumnIndex (MediaStore.Audio.Albums._ID)));
                String albumName = musicCursor.getString
                        (musicCursor.getColumnIndex (MediaStore.Audio.Albums.ALBUM));
                String albumArt = "file://"+musicCursor.getString
                        (musicCursor.getColumnIndex (MediaStore.Audio.Albums.ALBUM_ART));
                String artist = musicCursor.getString
                        (musicCursor.getColumnIndex (MediaStore.Audio.Albums.ARTIST));
                AppConfig.albums.add(new Album(albumID, albumName, albumArt, albumArt, artist));

            }
            while (musicCursor.moveToNext());
        }
        if (musicCursor != null) {
            musicCursor.close();
        }

    }



    public void updateEmptyState() {
        if (AppConfig.albums.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Removing old children first keeps repeated calls from stacking copies of the
            // message.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.layout_err_nodata, null);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(emptyMessage);
            view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(view);

        }
    }

    // Loads the albums the first time the page becomes visible.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // recyclerView is null before onCreateView runs; in that case onCreateView starts the load
        // itself if the hint is already set.
        if (isVisibleToUser && recyclerView != null && !loaded) {
            new LoadAlbumsTask().execute();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    class LoadAlbumsTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String...strings) {
            // A list filled by an earlier instance, for example after the fragment is recreated,
            // is shown again without a new query.
            if (AppConfig.albums.size() == 0) {
                loadAlbums();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips the UI updates when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                setupAdapter();
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
