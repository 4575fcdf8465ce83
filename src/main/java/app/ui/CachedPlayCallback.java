package app.ui;

import android.content.Intent;

import app.listener.EventSink;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

/**
 * Plays from the shared cached song list; any error is logged rather than passed to the caller.
 */
class CachedPlayCallback implements EventSink {
	final FirstOfflineTab owner;

	CachedPlayCallback(FirstOfflineTab owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, String adId) {
		try{
			AppConfig.streaming = false;

			if (!AppConfig.currentSource.equals(owner.sourceTag)){
				AppConfig.playQueue.clear();
				// The queue is built from AppConfig.cachedSongs, not from a list held by the
				// fragment.
				AppConfig.playQueue.addAll(AppConfig.cachedSongs);
				AppConfig.currentSource = owner.sourceTag;
				AppConfig.queueChanged = true;
			}

			AppConfig.currentIndex = position;
			Intent playIntent = new Intent(owner.b(), PlayerService.class);
			playIntent.setAction("action.ACTION_PLAY");
			owner.b().startService(playIntent);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
