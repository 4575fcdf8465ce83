package app.ui;

import android.content.Intent;

import app.listener.EventSink;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

/**
 * Plays a song from the paged online list with streaming enabled, sharing the play queue rules of
 * the other callbacks.
 */
class PagedSongPlayCallback implements EventSink {
	final SongsFragment owner;

	PagedSongPlayCallback(SongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, String adId) {
		AppConfig.streaming = true;

		// The queue is replaced only when the list source differs from the current one.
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
