/*
 * Dismisses the dialog held in the activity's shared dialog field when the attached view is
 * tapped.
 */
package online.syvanix.app;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final BaseActivity activity;

    DismissDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
