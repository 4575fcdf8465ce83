/*
 * Starts online playback of a tapped playlist song. It clears the offline flag and replaces the
 * shared queue with this playlist's songs only when another playlist is current. It then sets the
 * index and asks the player service to play.
 */
package online.syvanix.app;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.utils.AppConfig;

class SongByServerPlaylistPlayCallback implements EventSink {

    final SongByServerPlaylistActivity activity;

    SongByServerPlaylistPlayCallback(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos, String id) {
        AppConfig.isOffline = false;
        if (!AppConfig.currentPlaylistId.equals(activity.playlistId)) {
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(activity.songs);
            AppConfig.currentPlaylistId = activity.playlistId;
            AppConfig.isNewQueue = true;
        }
        // The index must be set before startService so the service plays the tapped song.
        AppConfig.playbackIndex = pos;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
