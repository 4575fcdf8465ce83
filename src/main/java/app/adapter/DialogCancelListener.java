package app.adapter;

import android.content.DialogInterface;

/**
 * Cancel button listener that does nothing, so the dialog just closes.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final SongAdapter2 adapter;

    DialogCancelListener(SongAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
