/*
 * Confirm handler that removes this offline playlist from the database and then closes its screen.
 */
package online.syvanix.app;

import android.content.DialogInterface;

class SongByOFFDeleteListener implements DialogInterface.OnClickListener
{
    final SongByOFFPlaylistActivity activity;

    SongByOFFDeleteListener(SongByOFFPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dbHelper.removePlaylist(activity.playlist.getId(), false);
        activity.finish();
    }
}
