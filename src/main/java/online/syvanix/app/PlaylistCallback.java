package online.syvanix.app;

import app.listener.MusicActions;

class PlaylistCallback implements MusicActions {

    final SongByOFFPlaylistActivity activity;

    PlaylistCallback(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        activity.onListAction();
    }

    @Override
    public void onItemClick(int pos) {
        // Passes an empty string as the second argument to the click handler.
        activity.clickHandler.trackAndShowAd(pos, "");
    }
}
