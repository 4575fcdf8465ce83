/*
 * Requests the next page for SongsFragment when EndlessScrollListener reports the end of the list
 * is near. Nothing happens while a load or refresh is already running.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class SongsEndlessScrollListener extends EndlessScrollListener {
	final SongsFragment fragment;

	SongsEndlessScrollListener(SongsFragment fragment, LinearLayoutManager layoutManager) {
		super(layoutManager);
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		if (!fragment.loading && !fragment.refreshing){
			// Setting refreshing first makes later scroll callbacks do nothing until something
			// clears it.
			fragment.refreshing = true;
			// A null entry is appended and announced to the adapter before the load starts.
			fragment.songList.add(null);
			fragment.songsAdapter.notifyItemInserted(fragment.songList.size() - 1);

			// A zero delay still defers loadSongs to a later main-thread message instead of
			// running it inside the scroll callback.
			new Handler().postDelayed(new LoadMoreRunnable(SongsEndlessScrollListener.this), 0);
		}
	}
}
