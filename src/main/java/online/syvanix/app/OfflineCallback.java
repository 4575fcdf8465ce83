package online.syvanix.app;

import music.app.interfaces.MusicActions;

class OfflineCallback implements MusicActions {

    final SongByOfflineActivity activity;

    OfflineCallback(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

    }

    @Override
    public void onActionAt(int pos) {
        activity.clickHandler.handleClick(pos, "");
    }
}
