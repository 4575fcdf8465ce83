/*
 * Adds the playlist screen's songs to the end of the shared play queue, but only while the queue
 * is offline and not from an external source. Any other queue goes to the activity's conflict
 * handling. An empty song list only shows a notice.
 */
package online.syvanix.app;

import android.view.View;
import android.widget.Toast;

import app.model.PlaylistItem;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;

class AddToQueueClickListener implements View.OnClickListener {

    final SongByOFFPlaylistActivity activity;

    AddToQueueClickListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.songList.size() > 0) {
            if (AppConfig.isOffline && !AppConfig.isExternalSource) {
                AppConfig.currentSongs.addAll(activity.songList);
                // Posts a placeholder item on the shared event bus once the queue has grown.
                EventBusProvider.getBus().post(new PlaylistItem("", "", null));
                Toast.makeText(activity, activity.getString(R.string.queue_updated), Toast.LENGTH_SHORT).show();
            } else {
                activity.handleQueueConflict();
            }
        } else
            Toast.makeText(activity, activity.getString(R.string.no_songs_to_add_queue), Toast.LENGTH_SHORT).show();
    }
}
