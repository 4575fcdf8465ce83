/*
 * Play button handler that calls the activity's playSongs, with no checks of its own.
 */
package online.syvanix.app;

import android.view.View;

class SongByCatPlayClick implements View.OnClickListener
{
    final SongByCatActivity activity;

    SongByCatPlayClick(SongByCatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playSongs();
    }
}
