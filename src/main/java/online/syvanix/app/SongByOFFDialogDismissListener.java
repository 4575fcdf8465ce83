/*
 * Dialog button handler with an empty body. The dialog closes and the playlist is left untouched.
 */
package online.syvanix.app;

import android.content.DialogInterface;

class SongByOFFDialogDismissListener implements DialogInterface.OnClickListener
{
    final SongByOFFPlaylistActivity activity;

    SongByOFFDialogDismissListener(SongByOFFPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
