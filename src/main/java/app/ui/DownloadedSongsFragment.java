/*
 * Lists downloaded songs whose files are still present in the app-named folder on external
 * storage. onCreateView builds the views and starts LoadSongsTask. The task clears the list,
 * matches stored downloads against folder files on a background thread, then builds the
 * OfflineSongAdapter and sets the empty state. Taps go from DownloadedSongItemListener through
 * AppHelper to DownloadedSongPlayCallback, which reads songs and sourceTag. The search menu
 * filters the adapter, and a sticky Album bus event only refreshes it.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OfflineSongAdapter;
import app.model.Album;
import app.model.Song;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;

import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;
import online.syvanix.utils.EventBusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadedSongsFragment extends Fragment {
	RecyclerView songList;
	/**
	 * songs is filled by matchLocalFiles and shared by reference with the adapter and the play
	 * callback, which copies it into the playback queue.
	 */
	ArrayList<Song> songs;
	AppHelper apiClient;
	CircularProgressBar progressBar;
	FrameLayout emptyView;
	OfflineSongAdapter songAdapter;
	SearchView searchView;

	DataHelper songStore;

	/**
	 * Replaced in onCreateView with the localized no-songs text, before updateEmptyState can read
	 * it.
	 */
	String emptyMessage = "";
	/**
	 * Queue source tag; the play callback compares it with AppConfig.currentPlaylistId to decide
	 * whether to rebuild the queue.
	 */
	String sourceTag = "download";

	/**
	 * Built at field initialization, so it already exists when onCreateOptionsMenu attaches it to
	 * the search view.
	 */
	SearchView.OnQueryTextListener searchListener = new DownloadedSongQueryListener(this);

	public DownloadedSongsFragment() {
		// Required empty public constructor
	}

	@Override
	public void onStart() {
		// The bus registration is paired with unregistering in onStop(), so events reach this fragment
		// only between those two calls.
		super.onStart();
		EventBusProvider.getBus().register(this);
	}

	@Override
	public void onStop() {
		EventBusProvider.getBus().unregister(this);
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);
		songStore = new DataHelper(getActivity());
		// AppHelper is given the play callback, which item taps reach through
		// apiClient.trackAndShowAd.
		apiClient = new AppHelper(getActivity(), new DownloadedSongPlayCallback(this));
		emptyMessage = getString(R.string.err_no_songs_found);
		songs = new ArrayList<>();
		progressBar = view.findViewById(R.id.pb_song_by_cat);
		emptyView = view.findViewById(R.id.fl_empty);

		songList = view.findViewById(R.id.rv_song_by_cat);
		LinearLayoutManager songManager = new LinearLayoutManager(getActivity());
		songList.setLayoutManager(songManager);
		songList.setItemAnimator(new DefaultItemAnimator());
		songList.setHasFixedSize(true);

		// The task is started only after the views are found, because onPreExecute hides them on
		// the main thread.
		new LoadSongsTask().execute();

		setHasOptionsMenu(true);

		return view;
	}

	/**
	 * A folder file is matched to the first stored download whose file name appears inside the
	 * file's name. For example, a stored name "track_01" matches the file "track_01.mp3". The song
	 * then gets that absolute path and is appended to songs. Files that match nothing are ignored,
	 * and downloads with no file are left out.
	 */
	private void matchLocalFiles() {
		try {
			ArrayList<Song> downloadedSongs = songStore.getDownloadedSongs();

			File dir = new File(Environment.getExternalStorageDirectory() + File.separator +
					getActivity().getString(R.string.app_name));

			// listFiles returns null when the folder is missing or unreadable, and then no songs
			// are added.
			File[] files = dir.listFiles();
			if (files != null) {
				for (File localFile : files) {
					for (int downInd = 0; downInd < downloadedSongs.size(); downInd++) {
						// This is a second File on the same path, used only to read the name.
						File localDownload = new File(localFile.getAbsolutePath());
						if (localDownload.getName().contains(downloadedSongs.get(downInd).getFileName())) {
							Song song = downloadedSongs.get(downInd);
							song.setLocalPath(localFile.getAbsolutePath());
							songs.add(song);

							// The break ends the scan at the first match, so one file adds at most
							// one song. The same Song can still be added twice if two file names
							// contain its name.
							break;
						}
					}
				}
			}
		} catch (Exception e){
			// Any exception is printed, and songs keeps whatever was appended before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * As a sticky subscription, an Album posted before onStart is still delivered on registration.
	 * It runs on the main thread, where adapter changes belong.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEquilizerChange(Album album) {
		if (songAdapter != null){
			songAdapter.notifyDataSetChanged();
		}

		// Removing the sticky event stops it from being delivered again at the next registration
		// in onStart.
		EventBusProvider.getBus().removeStickyEvent(album);
	}

	private void setupAdapter(){
		songAdapter = new OfflineSongAdapter(getActivity(), songs, new DownloadedSongItemListener(this), "downloads");
		songList.setAdapter(songAdapter);

		updateEmptyState();
	}

	/**
	 * Shows the list when songs is non-empty. Otherwise it rebuilds the empty panel on every call,
	 * clearing old children first so panels don't pile up. The retry button is hidden because no
	 * reload is offered here.
	 */
	public void updateEmptyState(){
		if (songs.size() > 0){
			songList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			songList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);

			emptyView.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			View innerView = inflater.inflate(R.layout.layout_err_nodata, null);

			TextView errorView = innerView.findViewById(R.id.tv_empty_msg);
			errorView.setText(emptyMessage);
			View btnRetry = innerView.findViewById(R.id.btn_empty_try);
			btnRetry.setVisibility(View.GONE);

			emptyView.addView(innerView);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items from other menus, so only this search item appears.
		menu.clear();
		inflater.inflate(R.menu.menu_search, menu);
		MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
				MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		// searchView is assigned only here, and DownloadedSongQueryListener reads it only after
		// the adapter exists.
		searchView.setOnQueryTextListener(searchListener);
	}

	class LoadSongsTask extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			// Clearing on the main thread before the background scan appends means a second run
			// starts from an empty list.
			songs.clear();
			emptyView.setVisibility(View.GONE);
			songList.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// This runs off the main thread, so the scan does not touch any views.
			matchLocalFiles();

			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			// getActivity() is null once the fragment is detached; the views are not touched then.
			if (getActivity() != null){
				setupAdapter();

				// The progress bar stays visible if the fragment detached before the task
				// finished.
				progressBar.setVisibility(View.GONE);
			}
		}
	}
}
