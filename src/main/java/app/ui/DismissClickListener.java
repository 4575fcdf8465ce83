/*
 * Closes the given dialog when its view is clicked and does nothing else.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final OfflinePlaylistsFragment outer;
    final Dialog dialog;

    DismissClickListener(OfflinePlaylistsFragment myPlaylistFragment, Dialog dialog) {
        this.outer = myPlaylistFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
