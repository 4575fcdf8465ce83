/*
 * On click, passes the position fixed at construction and the mode string "noti" to
 * OfflineSongAdapter.applySetAs.
 */
package app.adapter;

import android.view.View;

class SetAsNotificationListener implements View.OnClickListener {
    final OfflineSongAdapter adapter;
    final int position;

    SetAsNotificationListener(OfflineSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OfflineSongAdapter.applySetAs(adapter, position, "noti");
    }
}
