package app.ui;

import android.view.View;

/**
 * The add button opens the dialog for adding a playlist.
 */
class ShowPlaylistDialogListener implements View.OnClickListener {
    /**
     * Held so the click reaches the fragment that owns the dialog.
     */
    final PlaylistsFragment playlistsFragment;

    ShowPlaylistDialogListener(PlaylistsFragment playlistsFragment) {
        this.playlistsFragment = playlistsFragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog lets the user create a playlist.
        playlistsFragment.showAddDialog();
    }
}
