/*
 * Select-all checkbox handler: it asks the adapter to select all or none to match the box, then
 * sets the title to the new count followed by the selected label.
 */
package online.syvanix.app;

import android.widget.CompoundButton;

class SelectSongCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final SelectSongActivity activity;

    SelectSongCheckListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
        this.activity.adapter.selectAll(selected);
        this.activity.getActionBarHelper().setTitle(this.activity.adapter.getSelectedCount() + " " + this.activity.getString(R.string.selected));
    }
}
