package online.syvanix.app;

import android.content.DialogInterface;
import android.widget.Toast;

import core.app.model.MessageEvent;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.GlobalBus;

/**
 * Replaces the play queue with this offline playlist and notifies listeners.
 */
class SongByOFFQueueUpdateListener implements DialogInterface.OnClickListener
{
    final SongByOFFPlaylistActivity activity;

    SongByOFFQueueUpdateListener(SongByOFFPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.songQueue.clear();
        AppConfig.songQueue.addAll(activity.songList);
        Toast.makeText(activity, activity.getString(R.string.queue_updated), Toast.LENGTH_SHORT).show();
        // POST QUEUE CHANGE EVENT
        GlobalBus.getBus().post(new MessageEvent("", "", null));
        activity.helper.showInterAd(0, "");
    }
}
