/*
 * Every click replaces the shared AppConfig queue with the recent-songs fragment's songs and marks
 * it as a new online queue starting at the tapped position. It then starts PlayerService with the
 * play action. The type argument is never read.
 */
package app.ui;

import android.content.Intent;

import app.listener.EventSink;
import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

class PlaySongListener implements EventSink {
    final RecentSongsFragment owner;

    PlaySongListener(RecentSongsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        AppConfig.isOffline = false;
        AppConfig.currentSongs.clear();
        AppConfig.currentSongs.addAll(this.owner.songs);
        AppConfig.isNewQueue = true;
        AppConfig.playbackIndex = position;
        Intent service = new Intent(owner.getActivity(), PlayerService.class);
        service.setAction("action.ACTION_PLAY");
        owner.getActivity().startService(service);
    }
}
