/*
 * A dialog button listener whose click does nothing; it keeps a reference to the adapter it was
 * made for.
 */
package app.adapter;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final OfflineSongAdapter adapter;

    DialogCancelListener(OfflineSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
