package online.syvanix.app;

class SelectSongCallback implements music.core.interfaces.MusicActions {
    private final SelectSongActivity activity;

    SelectSongCallback(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelectionChanged(int type) {
        this.activity.getActionBarHelper().setTitle(this.activity.adapter.getSelectedCount() + " " + this.activity.getString(R.string.selected));
    }
}
