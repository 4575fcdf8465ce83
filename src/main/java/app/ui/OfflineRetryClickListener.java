package app.ui;

import android.view.View;

/**
 * The retry button here opens the dialog for adding a playlist.
 */
class OfflineRetryClickListener implements View.OnClickListener {

    final MyPlaylistFragment fragment;

    OfflineRetryClickListener(MyPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAddPlaylistDialog();
    }
}
