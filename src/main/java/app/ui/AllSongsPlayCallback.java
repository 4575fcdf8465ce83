/*
 * Starts streaming playback for a song tapped in SongsFragment. It updates the shared AppConfig
 * queue state and then sends an ACTION_PLAY intent to PlayerService.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

class AllSongsPlayCallback implements EventSink {
	final SongsFragment owner;

	AllSongsPlayCallback(SongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, String type) {
		AppConfig.isOffline = false;

		// The queue is rebuilt only when the list's source key differs from the current one, so
		// another tap in the same list keeps the queue and only moves the index.
		if (!AppConfig.currentPlaylistId.equals(owner.sourceKey)){
			AppConfig.currentSongs.clear();
			AppConfig.currentSongs.addAll(owner.songList);
			AppConfig.currentPlaylistId = owner.sourceKey;
			AppConfig.isNewQueue = true;
		}

		AppConfig.playbackIndex = position;
		Intent playIntent = new Intent(owner.getActivity(), PlayerService.class);
		playIntent.setAction("action.ACTION_PLAY");
		owner.getActivity().startService(playIntent);
	}
}
