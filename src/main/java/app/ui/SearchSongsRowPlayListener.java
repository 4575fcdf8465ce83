/*
 * Plays a tapped search song: the whole song result list becomes the online playlist, playback
 * starts at the tapped position, and PlayerService is started with the play action.
 */
package app.ui;

import android.content.Intent;

import app.listener.MusicActions;
import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

class SearchSongsRowPlayListener implements MusicActions {
	final SearchFragment owner;
	SearchSongsRowPlayListener(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(int position) {

		AppConfig.isOffline = false;

		// The queue is cleared before the results are added, so it is replaced, not appended to.
		AppConfig.currentSongs.clear();
		AppConfig.currentSongs.addAll(owner.songList);
		AppConfig.isNewQueue = true;
		// Position indexes the new playlist, which is a copy of owner.songList.
		AppConfig.playbackIndex = position;

		Intent intent = new Intent(owner.getActivity(), PlayerService.class);
		intent.setAction("action.ACTION_PLAY");
		owner.getActivity().startService(intent);

	}
	@Override
	public void onDataChanged() {

	}
}
