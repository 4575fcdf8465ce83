/*
 * Item-click bridge for the server playlist list: a tap passes the position and an empty string to
 * the playback helper's trackAndShowAd. Data-change events are ignored.
 */
package online.syvanix.app;

import app.listener.MusicActions;

class SongByServerPlaylistItemCallback implements MusicActions {
    private final SongByServerPlaylistActivity activity;

    SongByServerPlaylistItemCallback(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onItemClick(int selectedPosition) {
        activity.playbackHelper.trackAndShowAd(selectedPosition, "");
    }
}
