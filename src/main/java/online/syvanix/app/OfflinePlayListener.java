/*
 * Starts playback of a tapped offline song. It marks the session offline and rebuilds the shared
 * queue only when a different source is current. It then records the position and asks the player
 * service to play.
 */
package online.syvanix.app;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.utils.AppConfig;

class OfflinePlayListener implements EventSink {

    final SongByOfflineActivity activity;

    OfflinePlayListener(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String id) {
        AppConfig.isOffline = true;
        // For the same source the queue is kept and only the index moves: tapping item 3 in the
        // list already playing just sets playbackIndex to 3.
        if (!AppConfig.currentPlaylistId.equals(activity.sourceName)) {
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(activity.songList);
            AppConfig.currentPlaylistId = activity.sourceName;
            AppConfig.isNewQueue = true;
        }
        // playbackIndex must be set before the service starts so it plays the chosen song.
        AppConfig.playbackIndex = position;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
