package app.ui;

import android.content.Intent;

import app.listener.MusicActions;
import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

/**
 * Plays the songs of the chosen album, starting at the tapped song.
 */
class AlbumSongsClickListener implements MusicActions {

    final AlbumSongsFragment fragment;

    AlbumSongsClickListener(AlbumSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPlay(int position) {
        AppConfig.playing = true;
        // Replaces the queue with the album's songs before the position is set, so the position
        // refers to this list.
        AppConfig.queue.clear();
        AppConfig.queue.addAll(fragment.songs);
        AppConfig.position = position;
        AppConfig.autoPlay = true;
        Intent intent = new Intent(fragment.b(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        // The player service reads the queue and position from AppConfig when it starts.
        fragment.b().startService(intent);
    }
}
