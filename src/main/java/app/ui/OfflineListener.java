package app.ui;

import app.listener.MusicActions;

/**
 * Refreshing updates the empty state, and playing goes through apiClient.
 */
class OfflineListener implements MusicActions {

    final MyPlaylistFragment fragment;

    OfflineListener(MyPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
        fragment.updateEmptyState();
    }

    @Override
    public void onItemClick(int position) {
        fragment.apiClient.trackAndShowAd(position, "");
    }
}
