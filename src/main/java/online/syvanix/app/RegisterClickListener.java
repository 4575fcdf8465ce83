/*
 * Starts registration only when the activity's form validation passes; an invalid form sends no
 * request.
 */
package online.syvanix.app;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validate()) {
            activity.register();
        }
    }
}
