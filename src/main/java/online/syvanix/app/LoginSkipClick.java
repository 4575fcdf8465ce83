package online.syvanix.app;

import android.view.View;

/**
 * Skip button handler that forwards to the activity's navigateToMain.
 */
class LoginSkipClick implements View.OnClickListener
{
    final LoginActivity activity;

    LoginSkipClick(LoginActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The clicked view is not checked; any view with this listener skips.
     */
    @Override
    public void onClick(View v) {
        activity.navigateToMain();
    }
}
