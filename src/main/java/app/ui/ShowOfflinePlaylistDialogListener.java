package app.ui;

import android.view.View;

/**
 * The add button opens the dialog for adding a playlist.
 */
class ShowOfflinePlaylistDialogListener implements View.OnClickListener {

    final OfflinePlaylistsFragment fragment;

    ShowOfflinePlaylistDialogListener(OfflinePlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment builds and shows the dialog; this listener keeps no state of its own.
        fragment.showAddPlaylistDialog();
    }
}
