package app.ui;

import app.listener.MusicActions;

/**
 * Sends item taps through the helper's ad tracking, which then plays through DownloadedSongPlayCallback.
 */
class DownloadedSongItemListener implements MusicActions {
	final DownloadedSongsFragment owner;

	DownloadedSongItemListener(DownloadedSongsFragment owner) {
		this.owner = owner;
	}

	/**
	 * Left empty, so data-change notices from the adapter have no effect here.
	 */
	@Override
	public void onDataChanged() {

	}

	@Override
	public void onItemClick(int position) {
		// An empty type is passed for downloaded songs.
		owner.apiClient.trackAndShowAd(position, "");
	}
}
