package app.ui;

import android.view.View;

/**
 * The button on the playlists empty view opens the add dialog instead of reloading.
 */
class PlaylistRetryListener implements View.OnClickListener {
    final PlaylistsFragment playlistsFragment;

    PlaylistRetryListener(PlaylistsFragment playlistsFragment) {
        this.playlistsFragment = playlistsFragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog lets the user create the first playlist.
        playlistsFragment.showAddDialog();
    }
}
