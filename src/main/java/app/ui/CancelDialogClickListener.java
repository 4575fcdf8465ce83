/*
 * Dismisses the dialog it was built with on click, leaving the playlist list and adapter
 * unchanged.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final PlaylistsFragment fragment;

    CancelDialogClickListener(PlaylistsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
