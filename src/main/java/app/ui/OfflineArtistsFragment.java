/*
 * Shows the artists found in MediaStore in a three-column grid with a search menu. LoadArtistsTask
 * fills the shared AppConfig.artists list on a background thread, but only while that list is
 * empty. It then creates the adapter over the list, sets loaded and shows either the grid or an
 * empty message. Loading starts only from setUserVisibleHint, once the view exists and the adapter
 * is not yet built. Taps reach AppHelper and the item click listener through
 * ItemClickTouchListener, and search text goes to OfflineArtistFilterListener.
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

import app.adapter.ArtistGridAdapter;
import app.model.Artist;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ItemClickTouchListener;

public class OfflineArtistsFragment extends Fragment {
    ArtistGridAdapter adapter;
    RecyclerView recyclerView;
    SearchView searchView;
    FrameLayout emptyView;
    CircularProgressBar progressBar;

    String emptyMessage = "";
    /**
     * Set by setupAdapter; while it is false, each visible hint with a view starts a
     * LoadArtistsTask.
     */
    Boolean loaded = false;
    AppHelper loader;

    public static OfflineArtistsFragment newInstance(int instance) {
        return new OfflineArtistsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The artist grid reuses the categories layout and its view ids.
        View v = inflater.inflate(R.layout.fragment_categories, container, false);
        // Taps go through the loader first. The loader then calls OfflineArtistClickListener.
        loader = new AppHelper(getActivity(), new OfflineArtistClickListener(this));
        emptyMessage = getString(R.string.err_no_artist_found);
        progressBar = v.findViewById(R.id.pb_cat);
        emptyView = v.findViewById(R.id.fl_empty);
        recyclerView = v.findViewById(R.id.rv_cat);
        // Three columns; the manager is local because nothing else in the fragment reads it.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new OfflineArtistItemClickListener(this)));
        setHasOptionsMenu(true);
        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);

        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Built during construction, so it is ready before the options menu is created.
     */
    SearchView.OnQueryTextListener queryListener = new OfflineArtistFilterListener(this);

    /**
     * Runs on the main thread from onPostExecute; the adapter wraps the shared list, so later
     * calls only refresh the empty state.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ArtistGridAdapter(getActivity(), AppConfig.artists, false);
            recyclerView.setAdapter(adapter);
            loaded = true;
        }
        updateEmptyState();
    }

    /**
     * Called from the background task. It appends one Artist per MediaStore row to
     * AppConfig.artists, using the id as a string and the name from the ARTIST column, with fixed
     * strings for the other four arguments.
     */
    public void loadArtists(){
        try {

            Uri musicUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
            String[] mCursorCols = new String[] {
                    MediaStore.Audio.Artists._ID,
                    MediaStore.Audio.Artists.ARTIST
            };

            ContentResolver musicResolver = getActivity().getContentResolver();
            Cursor musicCursor = musicResolver.query(musicUri, mCursorCols, null, null, null);

            if (musicCursor != null && musicCursor.moveToFirst()) {

                do {
                    String artistID = String.valueOf(musicCursor.getLong
                            (musicCursor.getColumnIndex(MediaStore.Audio.Artists._ID)));
                    String artistName = musicCursor.getString
                            (musicCursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
                    AppConfig.artists.add(new Artist(artistID, artistName, "null", "null", "",""));

                }
                while (musicCursor.moveToNext());

            }

            musicCursor.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Shows the grid when artists exist; otherwise it removes any earlier message and fills the
     * empty view with a freshly inflated one whose retry button is hidden.
     */
    public void updateEmptyState() {
        if (AppConfig.artists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.layout_err_nodata, null);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(emptyMessage);
            view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(view);

        }
    }

    // Loads the artists the first time the page becomes visible.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Needs the view, which onCreateView sets; a hint that arrives earlier starts nothing, and
        // onCreateView does not load by itself.
        if (isVisibleToUser && recyclerView != null && !loaded) {
            new LoadArtistsTask().execute();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    class LoadArtistsTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String...strings) {
            // Only an empty shared list triggers a query; artists from an earlier load are shown
            // again as they are.
            if (AppConfig.artists.size() == 0) {
                loadArtists();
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
