/*
 * Connects playlist adapter events to OfflinePlaylistsFragment: a data change refreshes the empty
 * state, and a tapped position goes to apiClient.trackAndShowAd with an empty string.
 */
package app.ui;

import app.listener.MusicActions;

class OfflinePlaylistItemListener implements MusicActions {

    final OfflinePlaylistsFragment fragment;

    OfflinePlaylistItemListener(OfflinePlaylistsFragment fragment) {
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
