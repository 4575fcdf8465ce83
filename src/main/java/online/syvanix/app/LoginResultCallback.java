/*
 * Handles the outcome of a login request. On start it shows the progress dialog. On end it
 * dismisses the dialog. When both status and match are "1", it builds the global credentials from
 * the returned id and name plus the typed email. It then saves them with the remember-me choice
 * and the password, turns on auto-login, marks the app logged in, and closes the screen. Every
 * other outcome only shows a toast.
 */
package online.syvanix.app;

import android.content.Intent;
import android.widget.Toast;

import core.app.listener.LoginListener;
import app.model.Credentials;
import online.syvanix.utils.AppConfig;

class LoginResultCallback implements LoginListener
{
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, String match, String message, String userId, String userName) {
        // HIDE DIALOG
        activity.progressDialog.dismiss();

        if (status.equals("1")) {
            if (match.equals("1")) {
                // The email comes from the input field, not from the server reply. The fourth
                // field is left empty.
                AppConfig.credentials = new Credentials(userId, userName, activity.emailEdit.getText().toString(), "");
                // STORE CREDENTIALS IN SESSION
                activity.sessionPrefs.saveUser(AppConfig.credentials, activity.rememberMeCheckBox.isChecked(), activity.passwordEdit.getText().toString());
                // SAVE LOGIN STATE
                activity.sessionPrefs.setAutoLogin(true);
                AppConfig.loggedIn = true;
                // DISPLAY SUCCESS MESSAGE
                Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                // NAVIGATE TO APP
                if (!"app".equals(activity.fromSource)) {
                    // Reached only when fromSource is not "app", and a null fromSource also lands
                    // here. In that case MainActivity is started with CLEAR_TOP and SINGLE_TOP, so
                    // an existing instance is reused. When the screen was opened from the app,
                    // finishing alone returns to the caller.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
                // FINISH THIS ACTIVITY
                activity.finish();
            } else {
                Toast.makeText(activity, activity.getString(R.string.email_pass_nomatch), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
