package online.syvanix.app;

import android.content.DialogInterface;

/**
 * OK on the "uploaded" dialog: closes the suggestion screen.
 */
class SuggestionDialogOkListener implements DialogInterface.OnClickListener {
    final SuggestionActivity activity;

    SuggestionDialogOkListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finishing, so the dialog is not left attached to a closing activity.
        dialog.dismiss();
        activity.finish();
    }
}
