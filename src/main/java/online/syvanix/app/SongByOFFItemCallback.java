/*
 * Passes list events to the offline playlist screen: a data change refreshes its songs, and a tap
 * sends the position and an empty string to its click handler.
 */
package online.syvanix.app;

import app.listener.MusicActions;

class SongByOFFItemCallback implements MusicActions {

    final SongByOFFPlaylistActivity activity;

    SongByOFFItemCallback(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        activity.onSongsChanged();
    }

    @Override
    public void onItemClick(int pos) {
        activity.clickHandler.trackAndShowAd(pos, "");
    }
}
