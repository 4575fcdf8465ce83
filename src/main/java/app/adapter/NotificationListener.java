package app.adapter;

import android.view.View;

/**
 * Sets the song as the notification sound, passing type key "noti".
 */
class NotificationListener implements View.OnClickListener {
    final SongAdapter2 adapter;
    final int position;

    NotificationListener(SongAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SongAdapter2.applySetAs(adapter, position, "noti");
    }
}
