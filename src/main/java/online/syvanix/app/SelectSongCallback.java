/*
 * Adapter callback for the select-song screen: after each item click it sets the action bar title
 * to the selected count followed by the selected label. Data-change events are ignored.
 */
package online.syvanix.app;

import app.listener.MusicActions;

class SelectSongCallback implements MusicActions {
    private final SelectSongActivity activity;

    SelectSongCallback(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onItemClick(int position) {
        this.activity.getActionBarHelper().setTitle(this.activity.adapter.getSelectedCount() + " " + this.activity.getString(R.string.selected));
    }
}
