package online.syvanix.app;

import android.content.Intent;
import android.view.View;

class LoginRegisterClick implements View.OnClickListener
{
    final LoginActivity activity;

    LoginRegisterClick(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP means that if a register screen is already in the task, the
        // activities above it are cleared and that instance is brought forward instead of a new
        // one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
