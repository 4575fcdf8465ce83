package online.syvanix.app;

import music.app.interfaces.MusicActions;

class PlaylistCallback implements MusicActions {

    final SongByOFFPlaylistActivity activity;

    PlaylistCallback(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.onListAction();
    }

    @Override
    public void onActionAt(int pos) {
        // Passes an empty string as the second argument to the click handler.
        activity.clickHandler.handleClick(pos, "");
    }
}
