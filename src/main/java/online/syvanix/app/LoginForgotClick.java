/*
 * Opens the forgot-password screen on click. Unlike the register link, it sets no intent flags, so
 * the login screen stays below it.
 */
package online.syvanix.app;

import android.content.Intent;
import android.view.View;

class LoginForgotClick implements View.OnClickListener
{
    final LoginActivity activity;

    LoginForgotClick(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivity(intent);
    }
}
