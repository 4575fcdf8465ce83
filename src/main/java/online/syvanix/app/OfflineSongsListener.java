/*
 * Passes each song tap, with its position and an empty string, to the activity's click handler.
 * Data-change events are ignored.
 */
package online.syvanix.app;

import app.listener.MusicActions;

class OfflineSongsListener implements MusicActions {

    final SongByOfflineActivity activity;

    OfflineSongsListener(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onItemClick(int position) {
        activity.clickHandler.trackAndShowAd(position, "");
    }
}
