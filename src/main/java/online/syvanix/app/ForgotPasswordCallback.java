/*
 * Handles the password-reset request. It shows the progress dialog when the request starts. When
 * it ends, it dismisses the dialog and shows one of three toasts, chosen from the request status
 * and the email match.
 */
package online.syvanix.app;

import android.widget.Toast;

import music.app.interfaces.ApiStatusCallback;

class ForgotPasswordCallback implements ApiStatusCallback
{
    final ForgotPasswordActivity activity;

    ForgotPasswordCallback(ForgotPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, String match, String message) {
        // Dismissed before branching, so the dialog closes on success, on no match and on server
        // error alike.
        activity.progressDialog.dismiss();

        // status is the request status and match says whether the email exists; "1" means success for
        // each.
        if (status.equals("1")) {
            if (match.equals("1")) {
                Toast.makeText(activity, activity.getString(R.string.email_newpass), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.email_notfound), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any status other than "1" counts as a server error, whatever match holds.
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
