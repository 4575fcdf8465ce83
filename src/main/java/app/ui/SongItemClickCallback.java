package app.ui;

import app.listener.MusicActions;

/**
 * Sends item taps through the helper's ad tracking, which then plays through PlaySongCallback.
 */
class SongItemClickCallback implements MusicActions {
	final SongsByCategoryFragment owner;

	SongItemClickCallback(SongsByCategoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDataChanged() {

	}

	@Override
	public void onItemClick(int position) {
		// An empty ad id is passed for downloaded songs.
		owner.apiClient.trackAndShowAd(position, "");
	}
}
