/*
 * Serves as the play callback for FavouriteSongsFragment. A tap clears AppConfig.isOffline, may
 * reload the queue from owner.songList under owner.sourceKey, records the position and starts
 * PlayerService with ACTION_PLAY.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

/**
 * Streams songs from the favourites list and replaces the shared queue only when the source changes.
 */
class FavouriteSongPlayCallback implements EventSink {
	final FavouriteSongsFragment owner;

	FavouriteSongPlayCallback(FavouriteSongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, String type) {
		AppConfig.isOffline = false;

		if (!AppConfig.currentPlaylistId.equals(owner.sourceKey)){
			AppConfig.currentSongs.clear();
			AppConfig.currentSongs.addAll(owner.songList);
			AppConfig.currentPlaylistId = owner.sourceKey;
			// isNewQueue is set only when the queue is rebuilt. A tap within the same source
			// leaves it unchanged.
			AppConfig.isNewQueue = true;
		}

		// The position is stored even when the queue was kept, so a later tap in the same list
		// just moves playback to that entry.
		AppConfig.playbackIndex = position;
		Intent playIntent = new Intent(owner.getActivity(), PlayerService.class);
		playIntent.setAction("action.ACTION_PLAY");
		owner.getActivity().startService(playIntent);
	}
}
