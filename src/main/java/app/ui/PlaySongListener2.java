package app.ui;

import android.content.Intent;

import app.interfaces.MusicActions;
import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

/**
 * Replaces the global playlist with the search songs and asks the player service to play the
 * tapped position.
 */
class PlaySongListener2 implements MusicActions {
	final SearchFragment owner;
	PlaySongListener2(SearchFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(int position) {

		Boolean b = true;

		AppConfig.isOnline = true;

		AppConfig.playList.clear();
		AppConfig.playList.addAll(owner.songs);
		AppConfig.isNewAdded = b;
		// Position indexes the new playlist, which is a copy of owner.songs.
		AppConfig.playPosition = position;

		Intent intent = new Intent(owner.b(), PlayerService.class);
		intent.setAction("action.ACTION_PLAY");
		owner.b().startService(intent);

	}
	@Override
	public void onIdle() {

	}
}
