package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.adapter.ArtistAdapter;
import app.adapter.BannerAdapter;
import app.adapter.RecentAdapter;
import app.interfaces.HomeCallback;
import app.model.Artist;
import app.model.Banner;
import app.model.Song;
import online.syvanix.app.BaseActivity;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

/**
 * Fills the home sections on a "1" response; any other response shows the error layout.
 */
class HomeResultListener implements HomeCallback {
	final HomeFragment owner;
	HomeResultListener(HomeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onHomeResult(String response, ArrayList<Banner> bannerList, ArrayList<Song> albumsList, ArrayList<Artist> artistList, ArrayList<Song> trending) {

		// response listener of home data

		if (owner.getActivity() != null) {
			// the context is not null hence proceeding to check the response
			if (response.equals("1")) {

				// adding all the data to arraylist of song model
				owner.featuredList.addAll(bannerList);
				owner.albumList.addAll(albumsList);
				owner.artistList.addAll(artistList);
				owner.trendingSongs.addAll(trending);
				// Appends up to "10" recent songs from the local store to the shared static list.
				HomeFragment.recentSongs.addAll(HomeFragment.dataManager.getRecentSongs(true, "10"));


				// if the playlist is empty, the trending songs become the default active playlist
				if (AppConfig.currentSongs.size() == 0 && trending.size() > 0 && !AppConfig.skipDefaultPlaylist) {
					// Only seeds playback when nothing is queued and the skip flag is off, so an
					// existing queue is never replaced.
					AppConfig.currentSongs.addAll(trending);

					// setting the default active playlist and data
					((BaseActivity) owner.getActivity()).setCurrentSong(AppConfig.currentSongs.get(0), "home");
				}

				// Runs after all lists are filled so section visibility reflects the new data.
				owner.updateSectionVisibility();

				// setting of fetched data in view pager
				owner.bannerAdapter = new BannerAdapter(owner.getActivity(), owner.featuredList);
				owner.viewPager.setAdapter(owner.bannerAdapter);
				// Resets the pager to the first page only when there is more than one banner.
				if (owner.bannerAdapter.getCount() > 1)
					owner.viewPager.setCurrentItem(0);

				// creating adapters for the lists
				owner.artistsAdapter = new ArtistAdapter(owner.getActivity(), owner.artistList);
				owner.artistsRecycler.setAdapter(owner.artistsAdapter);

				owner.trendingAdapter = new RecentAdapter(owner.getActivity(), owner.trendingSongs, new TrendingItemListener(this));
				owner.songsRecycler.setAdapter(owner.trendingAdapter);

				// The recent list and its adapter are static, shared by every HomeFragment
				// instance.
				HomeFragment.recentAdapter = new RecentAdapter(owner.getActivity(), HomeFragment.recentSongs, new RecentItemListener(this));
				HomeFragment.recentRecycler.setAdapter(HomeFragment.recentAdapter);

				owner.albumsAdapter = new RecentAdapter(owner.getActivity(), owner.albumList, new HomeAlbumItemListener(this));
				owner.albumsRecycler.setAdapter(owner.albumsAdapter);

				// setting up the visibility of layouts
				owner.homeLayout.setVisibility(View.VISIBLE);

				// Set after success so a later empty section reads as "no artist found".
				owner.errorMsg = owner.getString(R.string.err_no_artist_found);
			} else {

				owner.errorMsg = owner.getString(R.string.err_server);
				owner.emptyLayout.setVisibility(View.VISIBLE);
			}

			owner.loadingBar.setVisibility(View.GONE);
		}


		// Ads load even when the fragment is detached or the response failed.
		owner.adHelper.showBanner(owner.adLayout);
		owner.adHelper.showBanner(owner.adLayout2);

	}
	@Override
	public void onHomeStart() {
		// Hides content and error while loading so neither shows stale state.
		owner.emptyLayout.setVisibility(View.GONE);
		owner.homeLayout.setVisibility(View.GONE);
		owner.loadingBar.setVisibility(View.VISIBLE);
	}
}
