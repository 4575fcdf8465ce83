package app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the playlist dialog without changes.
 */
class DismissClickListener implements View.OnClickListener {
    final MyPlaylistFragment outer;
    final Dialog dialog;

    DismissClickListener(MyPlaylistFragment myPlaylistFragment, Dialog dialog) {
        this.outer = myPlaylistFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
