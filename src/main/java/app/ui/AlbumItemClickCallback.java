package app.ui;

import app.listener.MusicActions;

class AlbumItemClickCallback implements MusicActions {
	final FirstOfflineTab owner;

	AlbumItemClickCallback(FirstOfflineTab owner) {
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
