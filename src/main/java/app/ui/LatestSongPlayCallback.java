/*
 * Starts playback of a tapped song in LatestFragment. The shared AppConfig queue is replaced with
 * the fragment's songs only when its query differs from the current playlist id. The index is then
 * set, and the play action is sent to PlayerService.
 */
package app.ui;

import android.content.Intent;

import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

import app.listener.EventSink;

class LatestSongPlayCallback implements EventSink {
    final LatestFragment owner;

    LatestSongPlayCallback(LatestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String type) {
        AppConfig.isPlayed = true;
        // replace the play queue only when it came from another list
        if (!AppConfig.currentPlaylistId.equals(owner.query)) {
            AppConfig.currentSongs.clear();
            AppConfig.currentSongs.addAll(owner.songs);
            AppConfig.currentPlaylistId = owner.query;
            // isPlayed was set true above, so a replaced queue always gets isNewQueue true.
            AppConfig.isNewQueue = AppConfig.isPlayed;
        }
        AppConfig.playbackIndex = position;
        Intent playIntent = new Intent(owner.getActivity(), PlayerService.class);
        playIntent.setAction("action.ACTION_PLAY");
        owner.getActivity().startService(playIntent);
    }
}
