package app.ui;

import android.content.Intent;

import app.listener.EventSink;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

/**
 * Streams songs from a category list and replaces the shared queue only when the source changes.
 */
class PlaylistPlayCallback implements EventSink {
	final SongByCatFragment owner;

	PlaylistPlayCallback(SongByCatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, String adId) {
		AppConfig.streaming = true;

		// Tapping a different list replaces the queue; tapping the same list keeps it and only
		// moves the index.
		if (!AppConfig.currentSource.equals(owner.sourceKey)){
			AppConfig.playQueue.clear();
			AppConfig.playQueue.addAll(owner.songList);
			AppConfig.currentSource = owner.sourceKey;
			AppConfig.queueChanged = true;
		}

		AppConfig.currentIndex = position;
		Intent playIntent = new Intent(owner.b(), PlayerService.class);
		playIntent.setAction("action.ACTION_PLAY");
		owner.b().startService(playIntent);
	}
}
