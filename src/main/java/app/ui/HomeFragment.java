/*
 * Builds the home screen. onCreateView inflates the layout, creates the helpers and lists, and
 * sets up four horizontal rows and the error frame. It then calls loadHome, which sends a "home"
 * request through HomeTask, and HomeResultListener receives the result. Without network, the error
 * frame is shown instead. The recent-songs state is static, so loadRecent can refresh it without
 * an instance. That only works after some instance's onCreateView has filled those static fields;
 * otherwise they are still null when loadRecent dereferences them.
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
import app.adapter.BannerAdapter;
import app.adapter.RecentAdapter;
import app.model.Artist;
import app.model.Banner;
import app.model.Song;
import app.task.HomeTask;

import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;
import online.syvanix.utils.ItemClickTouchListener;

public class HomeFragment extends Fragment {

    LinearLayout adLayout,adLayout2;
    SearchView searchView;
    /**
     * Static so the static loadRecent can reach it. Every new HomeFragment instance shares it with
     * earlier ones.
     */
    static RecentAdapter recentAdapter;
    RecentAdapter trendingAdapter,albumsAdapter;
    ArtistAdapter artistsAdapter;
    EnchantedViewPager viewPager;
    RecyclerView artistsRecycler,songsRecycler,albumsRecycler;
    BannerAdapter bannerAdapter;
    /**
     * errorMsg is only assigned in loadHome's no-network branch.
     */
    String errorMsg, playSource = "";
    ArrayList<Banner> featuredList;
    ArrayList<Artist> artistList;
    ArrayList<Song> albumList,trendingSongs;
    /**
     * Static and reassigned in each onCreateView, so the most recently created fragment's list is
     * the one loadRecent fills.
     */
    static ArrayList<Song> recentSongs;
    AppHelper adHelper;
    CircularProgressBar loadingBar;
    static RecyclerView recentRecycler;
    FrameLayout emptyLayout;
    LinearLayout trendingLayout,artistLayout,albumsLayout, homeLayout;
    static LinearLayout recentLayout;
    TextView artistAllText,songsAllText,albumsAllText,recentAllText;
    /**
     * Static for loadRecent's use and replaced on each onCreateView with a helper bound to that
     * instance's activity.
     */
    static DataHelper dataManager;
    /**
     * Built at field initialisation, before any view exists. It is only attached to the SearchView
     * in onCreateOptionsMenu.
     */
    SearchView.OnQueryTextListener queryListener = new HomeSearchListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView= inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);
        // Must exist before loadHome, which calls isNetworkAvailable and buildApiRequest on it.
        adHelper =new AppHelper(getActivity(),new PlayRouteListener(this));
        dataManager =new DataHelper(getActivity());
        adLayout =  itemView.findViewById(R.id.ll_adView);
        adLayout2=  itemView.findViewById(R.id.ll_adView2);
        recentSongs=new ArrayList<>();
        artistList=new ArrayList<>();
        featuredList=new ArrayList<>();
        albumList=new ArrayList<>();
        trendingSongs=new ArrayList<>();
        loadingBar= itemView.findViewById(R.id.pb_home);
        emptyLayout= itemView.findViewById(R.id.fl_empty);
        // The internet-error layout is added to emptyLayout once, here. loadHome later only
        // toggles the frame's visibility.
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout= inflate.inflate(R.layout.layout_err_internet, null);
        emptyLayout.addView(layout);
        // The retry button is the only shown route back into a load after a no-network failure.
        layout.findViewById(R.id.btn_empty_try).setOnClickListener(new HomeRetryListener(this));

        viewPager= itemView.findViewById(R.id.viewPager_home);
        viewPager.f();
        viewPager.g();

        artistsRecycler= itemView.findViewById(R.id.rv_home_artist);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        artistsRecycler.setLayoutManager(mLayoutManager1);
        artistsRecycler.setItemAnimator(new DefaultItemAnimator());
        artistsRecycler.setHasFixedSize(true);

        albumsRecycler= itemView.findViewById(R.id.rv_home_albums);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        albumsRecycler.setLayoutManager(mLayoutManager2);
        albumsRecycler.setItemAnimator(new DefaultItemAnimator());
        albumsRecycler.setHasFixedSize(true);

        songsRecycler= itemView.findViewById(R.id.rv_home_songs);
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        songsRecycler.setLayoutManager(mLayoutManager3);
        songsRecycler.setItemAnimator(new DefaultItemAnimator());
        songsRecycler.setHasFixedSize(true);

        recentRecycler= itemView.findViewById(R.id.rv_home_recent);
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recentRecycler.setLayoutManager(mLayoutManager4);
        recentRecycler.setItemAnimator(new DefaultItemAnimator());
        recentRecycler.setHasFixedSize(true);


        homeLayout= itemView.findViewById(R.id.ll_home);
        trendingLayout=itemView.findViewById(R.id.ll_trending);
        artistLayout=itemView.findViewById(R.id.ll_artist);
        albumsLayout=itemView.findViewById(R.id.ll_albums);
        recentLayout=itemView.findViewById(R.id.ll_recent);

        artistAllText= itemView.findViewById(R.id.tv_home_artist_all);
        songsAllText= itemView.findViewById(R.id.tv_home_songs_all);
        albumsAllText= itemView.findViewById(R.id.tv_home_albums_all);
        recentAllText= itemView.findViewById(R.id.tv_home_recent_all);

        // Runs after every view lookup, because the no-network branch touches emptyLayout and
        // loadingBar straight away.
        loadHome();
        // Artist taps go through ItemClickTouchListener rather than the adapter. The other rows
        // get no touch listener here.
        artistsRecycler.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new HomeArtistItemListener(this)));

        artistAllText.setOnClickListener(new HomeArtistsAllListener(this));
        albumsAllText.setOnClickListener(new LatestTabListener(this));
        songsAllText.setOnClickListener(new MostPlayedTabListener(this));
        recentAllText.setOnClickListener(new RecentTabListener(this));
        return itemView;
    }

    /**
     * Reloads the recent list from dataManager, passing true and a limit of "10". It then re-sets
     * the static recentAdapter on the recycler so the row redraws. The section is hidden when
     * nothing comes back; for example, 0 songs gives GONE and 3 songs gives VISIBLE.
     */
    public static void loadRecent(){
        recentSongs.clear();
        recentSongs.addAll(dataManager.getRecentSongs(true,"10"));
        recentRecycler.setAdapter(recentAdapter);
        if (recentSongs.size()<1) {
            recentLayout.setVisibility(View.GONE);
        }else {
            recentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides each of the four sections by whether its list has items. For example, if
     * trendingSongs is empty and artistList holds 4, trending goes GONE and artists become
     * VISIBLE.
     */
    final void updateSectionVisibility(){
        if (recentSongs.size()<1) {
            recentLayout.setVisibility(View.GONE);
        }else {
            recentLayout.setVisibility(View.VISIBLE);
        }

        if (trendingSongs.size()==0){
            trendingLayout.setVisibility(View.GONE);
        }else{
            trendingLayout.setVisibility(View.VISIBLE);
        }

        if (artistList.size()==0) {
            artistLayout.setVisibility(View.GONE);
        }else {
            artistLayout.setVisibility(View.VISIBLE);
        }

        if (albumList.size()==0){
            albumsLayout.setVisibility(View.GONE);
        }else {
            albumsLayout.setVisibility(View.VISIBLE);
        }
    }

    final void loadHome(){
        if(adHelper.isNetworkAvailable()) {
            // Requests the "home" endpoint with page 0, every string field empty and a null final
            // argument.
            new HomeTask(new HomeResultListener(this), adHelper.buildApiRequest("home",0,"","","","","","","","","","","",
                    "","","","", null ) ).execute();
        }else{
            // No request is made on this path. The spinner is hidden, and the error frame stays up
            // until the retry button triggers another load.
            errorMsg = getString(R.string.err_internet_not_conn);
            emptyLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items other fragments or the activity added before inflating the search menu, so
        // the icons don't duplicate.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        // The collapse flag lets the SearchView fold back into the icon when closed.
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Get the SearchView and listen for submitted queries
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
