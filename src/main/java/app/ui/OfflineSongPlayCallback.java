package app.ui;

import android.content.Intent;

import app.listener.EventSink;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

/**
 * Plays from the device song list (AppConfig.songList); any error is logged rather than passed to
 * the caller.
 */
class OfflineSongPlayCallback implements EventSink {
	final OfflineSongsFragment owner;

	OfflineSongPlayCallback(OfflineSongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, String id) {
		try{
			// Set on every tap, before the queue check.
			AppConfig.isOffline = true;

			// The queue is rebuilt only when another source was playing; a tap within the device
			// list keeps the queue and only moves the index. A null currentPlaylistId throws here
			// and is caught below.
			if (!AppConfig.currentPlaylistId.equals(owner.sourceTag)){
				AppConfig.currentSongs.clear();
				// The queue is built from AppConfig.songList, not from a list held by the
				// fragment.
				AppConfig.currentSongs.addAll(AppConfig.songList);
				AppConfig.currentPlaylistId = owner.sourceTag;
				AppConfig.isNewQueue = true;
			}

			AppConfig.playbackIndex = position;
			Intent playIntent = new Intent(owner.getActivity(), PlayerService.class);
			playIntent.setAction("action.ACTION_PLAY");
			owner.getActivity().startService(playIntent);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
