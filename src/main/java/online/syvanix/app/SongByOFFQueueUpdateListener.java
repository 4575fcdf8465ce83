/*
 * Confirm handler that replaces the shared play queue with this offline playlist's songs. It
 * announces the change with a toast and a queue-change event, then passes index 0 to the click
 * handler's trackAndShowAd.
 */
package online.syvanix.app;

import android.content.DialogInterface;
import android.widget.Toast;

import app.model.PlaylistItem;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;

class SongByOFFQueueUpdateListener implements DialogInterface.OnClickListener
{
    final SongByOFFPlaylistActivity activity;

    SongByOFFQueueUpdateListener(SongByOFFPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // currentPlaylistId and isNewQueue are left unchanged here, unlike in the play callbacks.
        AppConfig.currentSongs.clear();
        AppConfig.currentSongs.addAll(activity.songList);
        Toast.makeText(activity, activity.getString(R.string.queue_updated), Toast.LENGTH_SHORT).show();
        // POST QUEUE CHANGE EVENT
        EventBusProvider.getBus().post(new PlaylistItem("", "", null));
        activity.clickHandler.trackAndShowAd(0, "");
    }
}
