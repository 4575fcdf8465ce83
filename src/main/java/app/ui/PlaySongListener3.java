package app.ui;

import android.content.Intent;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

import app.interfaces.EventSink;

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
        if (!AppConfig.addedFrom.equals(owner.query)) {
            AppConfig.queue.clear();
            AppConfig.queue.addAll(owner.songs);
            AppConfig.addedFrom = owner.query;
            AppConfig.isNewAdded = AppConfig.isPlayed;
        }
        AppConfig.playPos = i;
        Intent i2 = new Intent(owner.b(), PlayerService.class);
        i2.setAction("action.ACTION_PLAY");
        owner.b().startService(i2);
    }
}
