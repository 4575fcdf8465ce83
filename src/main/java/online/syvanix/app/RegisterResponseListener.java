/*
 * Closes the registration progress dialog and handles the answer. Success toasts, opens the login
 * screen and closes this one. Known email errors mark the email field. A response other than "1"
 * toasts a server error.
 */
package online.syvanix.app;

import android.content.Intent;
import android.widget.Toast;

import music.app.interfaces.ApiStatusCallback;

class RegisterResponseListener implements ApiStatusCallback {

    final RegisterActivity activity;

    RegisterResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String response, String success, String msg) {
        activity.progressDialog.dismiss();
        if (response.equals("1")) {
            if (success.equals("1")) {
                Toast.makeText(activity, activity.getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                // CLEAR_TOP closes any screens above a login screen already in the task, so the
                // back button does not lead back to registration.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginIntent.putExtra("from", "");
                activity.startActivity(loginIntent);
                activity.finish();
            } else if (msg.contains("already")) {
                activity.editTextEmail.setError(activity.getResources().getString(R.string.email_already_regis));
                activity.editTextEmail.requestFocus();
            } else if (msg.contains("Invalid email format")) {
                activity.editTextEmail.setError(activity.getResources().getString(R.string.error_invalid_email));
                activity.editTextEmail.requestFocus();
            }
        } else
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
