package online.syvanix.app;

import app.listener.MusicActions;

class OfflineCallback implements MusicActions {

    final SongByOfflineActivity activity;

    OfflineCallback(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onItemClick(int position) {
        activity.clickHandler.trackAndShowAd(position, "");
    }
}
