package app.adapter;

import android.view.View;

/**
 * Sets the song as the ringtone, passing type key "ring".
 */
class RingtoneListener implements View.OnClickListener {
    final SongAdapter2 adapter;
    final int position;

    RingtoneListener(SongAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SongAdapter2.applySetAs(adapter, position, "ring");
    }
}
