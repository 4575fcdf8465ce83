/*
 * Starts offline playback for a tapped downloaded song. It marks the player offline, swaps
 * owner.songs into the shared AppConfig queue when the source tag differs, sets the index, and
 * asks PlayerService to play.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

class DownloadedSongPlayCallback implements EventSink {
	final DownloadedSongsFragment owner;

	DownloadedSongPlayCallback(DownloadedSongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, String type) {
		// isOffline is set on every tap before the queue check, so the flag is updated even when
		// the existing queue is kept.
		AppConfig.isOffline = true;

		if (!AppConfig.currentPlaylistId.equals(owner.sourceTag)){
			AppConfig.currentSongs.clear();
			AppConfig.currentSongs.addAll(owner.songs);
			AppConfig.currentPlaylistId = owner.sourceTag;
			AppConfig.isNewQueue = true;
		}

		// The position indexes into AppConfig.currentSongs, so it holds only while the queue mirrors
		// owner.songs.
		AppConfig.playbackIndex = position;
		Intent playIntent = new Intent(owner.getActivity(), PlayerService.class);
		playIntent.setAction("action.ACTION_PLAY");
		owner.getActivity().startService(playIntent);
	}
}
