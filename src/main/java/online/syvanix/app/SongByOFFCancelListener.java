package online.syvanix.app;

import android.content.DialogInterface;

/**
 * Cancel button handler that does nothing except close the dialog.
 */
class SongByOFFCancelListener implements DialogInterface.OnClickListener
{
    final SongByOFFPlaylistActivity activity;

    SongByOFFCancelListener(SongByOFFPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
