/*
 * Sends a device song row tap to apiClient.trackAndShowAd with an empty string; onDataChanged does
 * nothing.
 */
package app.ui;

import app.listener.MusicActions;

class OfflineSongsRowClickListener implements MusicActions {
	final OfflineSongsFragment owner;

	OfflineSongsRowClickListener(OfflineSongsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDataChanged() {

	}

	@Override
	public void onItemClick(int position) {
		owner.apiClient.trackAndShowAd(position, "");
	}
}
