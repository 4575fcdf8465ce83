package app.ui;

import android.content.Intent;

import app.listener.MusicActions;
import online.syvanix.app.PlayerService;
import online.syvanix.utils.AppConfig;

/**
 * Plays the found songs, starting at the tapped song.
 */
class SearchSongPlayListener implements MusicActions {

    final SearchSongsFragment fragment;

    SearchSongPlayListener(SearchSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onItemClick(int position) {
        AppConfig.isPlaying = true;
        // Replaces the queue with the found songs before the position is set, so the position
        // refers to this list.
        AppConfig.currentSongs.clear();
        AppConfig.currentSongs.addAll(fragment.songs);
        // position must index fragment.songs, which currentSongs now copies; tapping the third row
        // gives 2.
        AppConfig.playbackIndex = position;
        AppConfig.isNewQueue = true;
        Intent intent = new Intent(fragment.getActivity(), PlayerService.class);
        // The service is started with this action name, so it must match what PlayerService
        // checks.
        intent.setAction("action.ACTION_PLAY");
        // The player service reads the queue and position from AppConfig when it starts.
        fragment.getActivity().startService(intent);
    }
}
