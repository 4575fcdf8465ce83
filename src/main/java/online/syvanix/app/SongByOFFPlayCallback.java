/*
 * Starts playback of the tapped offline song through PlayerService. It replaces the shared queue
 * only when a different playlist was playing.
 */
package online.syvanix.app;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.utils.AppConfig;

/**
 * Plays an offline playlist song, so AppConfig.isOffline is set first.
 */
class SongByOFFPlayCallback implements EventSink
{
    final SongByOFFPlaylistActivity activity;

    SongByOFFPlayCallback(SongByOFFPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String id) {
        AppConfig.isOffline = true;

        // For the same playlist, the queue is kept and only playbackIndex moves, so changes to
        // songList after the first play are not copied here.
        if (!AppConfig.currentPlaylistId.equals(activity.addedFrom)) {
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(activity.songList);

            AppConfig.currentPlaylistId = activity.addedFrom;
            AppConfig.isNewQueue = true;
        }
        AppConfig.playbackIndex = position;

        Intent intent = new Intent(activity, PlayerService.class);
        // The service is started with the play action after all shared state is set.
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
