/*
 * Shows combined search results. onCreateView creates the lists, banners and three horizontal
 * rows, then loadSongs sends a "song_search" request for AppConfig.lastQuery through SearchTask,
 * and SearchResultListener receives the result. setupAdapters binds the three lists to new
 * adapters and calls updateVisibility. updateVisibility either shows the rows that have items or
 * rebuilds the error panel from errorMessage. The lists and views must exist before loadSongs
 * runs, because its no-network path calls updateVisibility immediately.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArtistAdapter;
import app.adapter.HomeAlbumAdapter;
import app.adapter.RecentAdapter;
import app.model.Album;
import app.model.Artist;
import app.model.Song;
import app.task.SearchTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import online.syvanix.app.MainActivity;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ItemClickTouchListener;

/**
 * Combined search screen showing songs, artists and albums for AppConfig.lastQuery in three
 * horizontal rows, or an error panel when all three are empty.
 */
public class SearchFragment extends Fragment {

    LinearLayout adLayout,adLayout2;
    RecyclerView songsRecycler, artistsRecycler, albumsRecycler;
    RecentAdapter songsAdapter;
    ArtistAdapter artistsAdapter;
    HomeAlbumAdapter albumsAdapter;
    /**
     * errorMessage stays null until a load fails or no network is found; updateVisibility compares
     * against it, so it must be set before that method runs with empty lists.
     */
    String errorMessage,search_type="search";
    TextView songsTotalTxt,artistsTotalTxt,albumsTotalTxt,allSongsTxt,allArtistsTxt,allAlbumsTxt;
    SearchView searchView;
    ArrayList<Song> songList;
    ArrayList<Artist> artistList;
    ArrayList<Album> albumList;
    AppHelper adHelper;
    LinearLayout searchLayout,artistsLayout,songsLayout,albumsLayout;
    FrameLayout emptyView;
    CircularProgressBar progressBar;
    /**
     * Created at field initialisation and attached to the SearchView in onCreateOptionsMenu.
     */
    SearchView.OnQueryTextListener queryListener = new SearchResubmitListener(this);

    /**
     * Each call builds fresh adapters over the same list objects. It belongs after the lists are
     * filled, since updateVisibility then decides which rows appear.
     */
    final void setupAdapters(){
        songsAdapter=new RecentAdapter(getActivity(),songList,new SearchSongsRowPlayListener(this));
        songsRecycler.setAdapter(songsAdapter);
        artistsAdapter=new ArtistAdapter(getActivity(),artistList);
        artistsRecycler.setAdapter(artistsAdapter);
        albumsAdapter=new HomeAlbumAdapter(getActivity(),albumList);
        albumsRecycler.setAdapter(albumsAdapter);
        updateVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView= inflater.inflate(R.layout.activity_search, container, false);
        // Created first because showBanner and loadSongs below both call it.
        adHelper =new AppHelper(getActivity(),new SearchResultOpenListener(this));
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search));

        // The lists must exist before updateVisibility runs, since it reads all three sizes.
        songList=new ArrayList<>();
        artistList=new ArrayList<>();
        albumList=new ArrayList<>();

        adLayout = itemView.findViewById(R.id.ll_adView);
        adLayout2= itemView.findViewById(R.id.ll_adView2);
        // Both banner slots are filled up front. updateVisibility later decides whether the second
        // one is shown.
        adHelper.showBanner(adLayout);
        adHelper.showBanner(adLayout2);

        emptyView= itemView.findViewById(R.id.fl_empty);
        progressBar= itemView.findViewById(R.id.pb_search);
        artistsRecycler= itemView.findViewById(R.id.rv_search_artist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        artistsRecycler.setLayoutManager(mLayoutManager);
        artistsRecycler.setItemAnimator(new DefaultItemAnimator());
        artistsRecycler.setHasFixedSize(true);

        albumsRecycler= itemView.findViewById(R.id.rv_search_albums);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        albumsRecycler.setLayoutManager(mLayoutManager2);
        albumsRecycler.setItemAnimator(new DefaultItemAnimator());
        albumsRecycler.setHasFixedSize(true);

        songsRecycler= itemView.findViewById(R.id.rv_search_songs);
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        songsRecycler.setLayoutManager(mLayoutManager3);
        songsRecycler.setItemAnimator(new DefaultItemAnimator());
        songsRecycler.setHasFixedSize(true);

        searchLayout= itemView.findViewById(R.id.ll_search);
        songsLayout=itemView.findViewById(R.id.ll_search_song);
        artistsLayout=itemView.findViewById(R.id.ll_search_artist);
        albumsLayout=itemView.findViewById(R.id.ll_search_albums);

        artistsTotalTxt= itemView.findViewById(R.id.tv_search_artist_tot);
        albumsTotalTxt= itemView.findViewById(R.id.tv_search_albums_tot);
        songsTotalTxt= itemView.findViewById(R.id.tv_search_songs_tot);

        allArtistsTxt= itemView.findViewById(R.id.tv_search_artist);
        allSongsTxt= itemView.findViewById(R.id.tv_search_songs_all);
        allAlbumsTxt= itemView.findViewById(R.id.tv_search_albums);


        // Artist and album taps go through ItemClickTouchListener; the song row is handled by the
        // listener passed to its adapter.
        artistsRecycler.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new SearchArtistItemListener(this)));

        albumsRecycler.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new SearchAlbumItemListener(this)));


        allSongsTxt.setOnClickListener(new SearchSongsTabListener(this));

        allArtistsTxt.setOnClickListener(new SearchArtistTabListener(this));

        allAlbumsTxt.setOnClickListener(new SearchAlbumsTabListener(this));

        // Called last among the view setup steps, because the no-network branch reaches emptyView
        // and the lists through updateVisibility.
        loadSongs();
        setHasOptionsMenu(true);
        return itemView;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items left by the activity or other fragments so the search action appears only
        // once.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Get the SearchView and listen for submitted queries
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }


    /**
     * Reads the query from AppConfig.lastQuery at call time; without network the error panel is
     * shown at once and no request is made.
     */
    final void loadSongs(){
        if(adHelper.isNetworkAvailable()) {
            // Page 1 is always requested, with the query taken from AppConfig.lastQuery in the
            // fifth argument.
            new SearchTask(new SearchResultListener(this), adHelper.buildApiRequest("song_search", 1, "", "", AppConfig.lastQuery, "", "", "", "", "", "",
                    "", "", "", "", "", "", null)).execute();
        }else{
            // Setting errorMessage first is required, because updateVisibility compares it while
            // the lists are still empty.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateVisibility();
        }
    }

    /**
     * When every list is empty, the empty frame is rebuilt from scratch with the layout matching
     * errorMessage; otherwise only rows that have items are made visible.
     */
    public void updateVisibility() {
        if(songList.size()<=0 && albumList.size()<=0 && artistList.size()<=0){
            emptyView.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from stacking several error panels in the frame.
            emptyView.removeAllViews();
            // Needs the fragment attached, as getActivity supplies the inflater.
            LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = null;
            // errorMessage must equal one of the three known strings: any other value leaves layout
            // null and the findViewById below then throws.
            if(errorMessage.equals(getString(R.string.err_no_data_found))){
                layout= inflate.inflate(R.layout.layout_err_nodata, null);
            }else if(errorMessage.equals(getString(R.string.err_internet_not_conn ))){
                layout= inflate.inflate(R.layout.layout_err_internet, null);
            }else if(errorMessage.equals(getString(R.string.err_server ))){
                layout= inflate.inflate(R.layout.layout_err_server, null);
            }

            TextView text=layout.findViewById(R.id.tv_empty_msg);
            text.setText(errorMessage);
            View tryBut=layout.findViewById(R.id.btn_empty_try);
            // Each rebuilt panel gets its own SearchRetryListener on the retry button.
            tryBut.setOnClickListener(new SearchRetryListener(this));
            emptyView.addView(layout);
        }else{
            searchLayout.setVisibility(View.VISIBLE);
            // The second banner appears when at least two rows have items. With 5 songs, 0 artists
            // and 2 albums it is VISIBLE; with only 5 songs it is INVISIBLE.
            if((songList.size()>0 && albumList.size()>0) || (songList.size()>0 && artistList.size()>0) || (artistList.size()>0  && albumList.size()>0)){
                adLayout2.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the banner's space in the layout.
                adLayout2.setVisibility(View.INVISIBLE);
            }

            // Each row is hidden with GONE when its list is empty, so the remaining rows close up.
            if(songList.size()>0){songsLayout.setVisibility(View.VISIBLE);}else{songsLayout.setVisibility(View.GONE);}
            if(artistList.size()>0){artistsLayout.setVisibility(View.VISIBLE);}else{artistsLayout.setVisibility(View.GONE);}
            if(albumList.size()>0){albumsLayout.setVisibility(View.VISIBLE);}else{albumsLayout.setVisibility(View.GONE);}
        }
    }
}
