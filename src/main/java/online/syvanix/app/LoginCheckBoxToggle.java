/*
 * Flips the remember-me check box whenever the view this listener is attached to is clicked.
 */
package online.syvanix.app;

import android.view.View;

import cn.refactor.library.SmoothCheckBox;

class LoginCheckBoxToggle implements View.OnClickListener
{
    final LoginActivity activity;

    LoginCheckBoxToggle(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SmoothCheckBox box = activity.rememberMeCheckBox;
        // The state is read and then inverted, so each click toggles the box once.
        box.setChecked(!box.isChecked());
    }
}
