package online.syvanix.app;

class SongSelectionListener implements music.core.interfaces.MusicActions {
    private final SongByServerPlaylistActivity activity;

    SongSelectionListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelectionChanged(int selectedPosition) {
        activity.playbackHelper.play(selectedPosition, "");
    }
}
