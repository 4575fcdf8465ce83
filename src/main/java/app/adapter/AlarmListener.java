package app.adapter;

import android.view.View;

/**
 * Sets the song as the alarm sound, passing type key "alarm".
 */
class AlarmListener implements View.OnClickListener {
    final SongAdapter2 adapter;
    final int position;

    AlarmListener(SongAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SongAdapter2.applySetAs(adapter, position, "alarm");
    }
}
