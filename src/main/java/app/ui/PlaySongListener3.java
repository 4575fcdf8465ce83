package app.ui;

import android.content.Intent;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

import app.listener.EventSink;

/**
 * Starts playback of the tapped song from LatestFragment, rebuilding the shared queue only if it
 * holds another list.
 */
class PlaySongListener3 implements EventSink {
    final LatestFragment owner;

    PlaySongListener3(LatestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int i, String s) {
        AppConfig.isPlayed = true;
        // replace the play queue only when it came from another list
        if (!AppConfig.currentPlaylistId.equals(owner.query)) {
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(owner.songs);
            AppConfig.currentPlaylistId = owner.query;
            AppConfig.isNewQueue = AppConfig.isPlayed;
        }
        AppConfig.playbackIndex = i;
        Intent i2 = new Intent(owner.getActivity(), PlayerService.class);
        i2.setAction("action.ACTION_PLAY");
        owner.getActivity().startService(i2);
    }
}
