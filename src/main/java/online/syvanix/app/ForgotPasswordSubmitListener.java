/*
 * Validates the reset form on click. It checks the network first, then checks for a non-blank
 * email, and only then asks the activity to send the request. Each failure shows its own toast.
 */
package online.syvanix.app;

import android.view.View;
import android.widget.Toast;

class ForgotPasswordSubmitListener implements View.OnClickListener
{
    final ForgotPasswordActivity activity;

    ForgotPasswordSubmitListener(ForgotPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.helper.isNetworkAvailable()) {
            // The text is trimmed first, so an email made only of spaces counts as empty and is
            // not sent.
            if (!activity.emailEdit.getText().toString().trim().isEmpty()) {
                activity.requestPassword();
            } else {
                Toast.makeText(activity, activity.getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
