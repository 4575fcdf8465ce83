package online.syvanix.app;

import android.content.Intent;

import core.app.listener.PlayClickListener;
import online.syvanix.utils.AppConfig;

/**
 * Plays an offline playlist song, so isOnline is set to false first.
 */
class SongByOFFPlayCallback implements PlayClickListener
{
    final SongByOFFPlaylistActivity activity;

    SongByOFFPlayCallback(SongByOFFPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, String status) {
        AppConfig.isOnline = false;

        // The queue is rebuilt only when switching sources, so play order is kept within the same
        // playlist.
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
