package online.syvanix.app;

import android.view.View;

/**
 * Login button handler that starts a login attempt from the activity's fields.
 */
class LoginSubmitClick implements View.OnClickListener
{
    final LoginActivity activity;

    LoginSubmitClick(LoginActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The clicked view is not checked; any view with this listener starts a login.
     */
    @Override
    public void onClick(View v) {
        activity.attemptLogin();
    }
}
