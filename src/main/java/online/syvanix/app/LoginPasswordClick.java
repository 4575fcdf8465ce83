package online.syvanix.app;

import android.view.View;

/**
 * Handler that starts a login attempt from the activity's fields.
 */
class LoginPasswordClick implements View.OnClickListener
{
    final LoginActivity activity;

    LoginPasswordClick(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptLogin();
    }
}
