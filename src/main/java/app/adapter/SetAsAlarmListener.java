/*
 * On click, passes the position fixed at construction and the mode string "alarm" to
 * OfflineSongAdapter.applySetAs.
 */
package app.adapter;

import android.view.View;

class SetAsAlarmListener implements View.OnClickListener {
    final OfflineSongAdapter adapter;
    final int position;

    SetAsAlarmListener(OfflineSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OfflineSongAdapter.applySetAs(adapter, position, "alarm");
    }
}
