package app.ui;

import app.listener.MusicActions;

class AlbumItemClickCallback implements MusicActions {
	final OfflineSongsFragment owner;

	AlbumItemClickCallback(OfflineSongsFragment owner) {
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
