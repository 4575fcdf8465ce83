package online.syvanix.app;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final BaseActivity activity;

    CloseDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog held by the activity; that dialog must already exist.
        activity.dialog.dismiss();
    }
}
