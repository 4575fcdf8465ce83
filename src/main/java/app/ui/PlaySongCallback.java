package app.ui;

import android.content.Intent;

import app.listener.EventSink;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

/**
 * Plays a downloaded song, rebuilding the shared play queue only when the source changes.
 */
class PlaySongCallback implements EventSink {
	final SongsByCategoryFragment owner;

	PlaySongCallback(SongsByCategoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, String adId) {
		AppConfig.streaming = false;

		// Rebuilding only on a source change keeps the existing queue order when the same list is
		// tapped again.
		if (!AppConfig.currentSource.equals(owner.sourceTag)){
			AppConfig.playQueue.clear();
			AppConfig.playQueue.addAll(owner.songs);
			AppConfig.currentSource = owner.sourceTag;
			AppConfig.queueChanged = true;
		}

		// The position indexes into playQueue, so it holds only while the queue mirrors
		// owner.songs.
		AppConfig.currentIndex = position;
		Intent playIntent = new Intent(owner.b(), PlayerService.class);
		playIntent.setAction("action.ACTION_PLAY");
		owner.b().startService(playIntent);
	}
}
