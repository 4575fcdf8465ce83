package online.syvanix.app;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.utils.AppConfig;

/**
 * Plays the artist's songs from the tapped one, once the helper's ad is done. The queue is
 * replaced only when it holds another list (the artist's key is cacheKey).
 */
class SongByArtistPlayCallback implements EventSink {
    private final SongByArtistActivity activity;

    SongByArtistPlayCallback(SongByArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String id) {
        // Any tap here plays online songs, so offline mode is always switched off.
        AppConfig.isOffline = false;
        // Replaying the same artist keeps the queue and only moves the index. isNewQueue is set
        // only when the queue is replaced.
        if (!AppConfig.currentPlaylistId.equals(activity.cacheKey)) {
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(activity.songs);
            AppConfig.currentPlaylistId = activity.cacheKey;
            AppConfig.isNewQueue = true;
        }
        // position indexes the artist's list, which is the queue once the keys match.
        AppConfig.playbackIndex = position;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
