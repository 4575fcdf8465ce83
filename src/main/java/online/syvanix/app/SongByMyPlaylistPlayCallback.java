package online.syvanix.app;

import android.content.Intent;

import core.app.listener.PlayClickListener;
import online.syvanix.utils.AppConfig;

/**
 * Plays a song from an online playlist through PlayerService.
 */
class SongByMyPlaylistPlayCallback implements PlayClickListener
{
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistPlayCallback(SongByMyPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, String id) {
        AppConfig.isOnline = true;
        // The queue is replaced only when it came from a different source. Otherwise only the play
        // position changes, so the current queue is kept.
        if (!AppConfig.addedFrom.equals(activity.addedFrom)) {
            AppConfig.songQueue.clear();
            AppConfig.songQueue.addAll(activity.songList);

            AppConfig.addedFrom = activity.addedFrom;
            AppConfig.isNewQueue = true;
        }
        AppConfig.playPos = position;

        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
