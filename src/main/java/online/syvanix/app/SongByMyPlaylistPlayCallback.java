/*
 * Starts online playback of a tapped song in a user playlist through PlayerService. It writes the
 * shared queue, index and flags first, and only then starts the service.
 */
package online.syvanix.app;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.utils.AppConfig;

class SongByMyPlaylistPlayCallback implements EventSink
{
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistPlayCallback(SongByMyPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String id) {
        // The source is marked as online before the service is started.
        AppConfig.isOffline = false;
        // The shared queue is replaced only when a different playlist starts. Within the same
        // playlist only the index changes, and isNewQueue marks that a new list was loaded.
        if (!AppConfig.currentPlaylistId.equals(activity.addedFrom)) {
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(activity.songList);

            AppConfig.currentPlaylistId = activity.addedFrom;
            AppConfig.isNewQueue = true;
        }
        AppConfig.playbackIndex = position;

        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
