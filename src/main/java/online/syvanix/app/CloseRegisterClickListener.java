/*
 * Closes the registration screen when the attached view is tapped, with no check or save first.
 */
package online.syvanix.app;

import android.view.View;

class CloseRegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    CloseRegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
