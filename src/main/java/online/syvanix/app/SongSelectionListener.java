package online.syvanix.app;

class SongSelectionListener implements app.listener.MusicActions {
    private final SongByServerPlaylistActivity activity;

    SongSelectionListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onItemClick(int selectedPosition) {
        activity.playbackHelper.trackAndShowAd(selectedPosition, "");
    }
}
