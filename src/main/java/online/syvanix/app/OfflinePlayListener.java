package online.syvanix.app;

import android.content.Intent;

import music.app.interfaces.EventSink;
import online.syvanix.utils.AppConfig;

class OfflinePlayListener implements EventSink {

    final SongByOfflineActivity activity;

    OfflinePlayListener(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int pos, String id) {
        AppConfig.isOnline = false;
        // A queue is rebuilt only when switching source; the same source keeps the queue and only
        // moves the position.
        if (!AppConfig.currentSource.equals(activity.sourceName)) {
            AppConfig.playQueue.clear();
            AppConfig.playQueue.addAll(activity.songList);
            AppConfig.currentSource = activity.sourceName;
            AppConfig.isNewQueue = true;
        }
        // playPos must be set before the service starts so it plays the chosen song.
        AppConfig.playPos = pos;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
