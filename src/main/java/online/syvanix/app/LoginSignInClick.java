package online.syvanix.app;

import android.view.View;

/**
 * Sign-in button handler that forwards to the activity's navigateToMain.
 */
class LoginSignInClick implements View.OnClickListener
{
    final LoginActivity activity;

    LoginSignInClick(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateToMain();
    }
}
