/*
 * Passes a tap to the playlist screen's delete-confirmation step; this listener deletes nothing
 * itself.
 */
package online.syvanix.app;

import android.view.View;

class OfflinePlaylistClickListener implements View.OnClickListener {

    final SongByOFFPlaylistActivity activity;

    OfflinePlaylistClickListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDeletePlaylist();
    }
}
