/*
 * Relays playlist adapter events to PlaylistsFragment: data changes refresh its empty state, and
 * item clicks go to client.trackAndShowAd with the position.
 */
package app.ui;

import app.listener.MusicActions;

class PlaylistItemListener implements MusicActions {
    final PlaylistsFragment playlistsFragment;

    PlaylistItemListener(PlaylistsFragment playlistsFragment) {
        this.playlistsFragment = playlistsFragment;
    }

    @Override
    public void onDataChanged() {
        playlistsFragment.updateEmptyState();
    }

    @Override
    public void onItemClick(int position) {
        playlistsFragment.client.trackAndShowAd(position, "");
    }
}
