package online.syvanix.app;

import android.content.Intent;

import music.app.interfaces.EventSink;
import online.syvanix.utils.AppConfig;

class ServerPlayListener implements EventSink {

    final SongByServerPlaylistActivity activity;

    ServerPlayListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int pos, String id) {
        AppConfig.isOnline = true;
        // Same rule as offline play but marks the queue online; a new source replaces the whole
        // queue.
        if (!AppConfig.currentSource.equals(activity.sourceName)) {
            AppConfig.playQueue.clear();
            AppConfig.playQueue.addAll(activity.songList);
            AppConfig.currentSource = activity.sourceName;
            AppConfig.isNewQueue = true;
        }
        // Set before starting the service so the chosen song plays.
        AppConfig.playPos = pos;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
