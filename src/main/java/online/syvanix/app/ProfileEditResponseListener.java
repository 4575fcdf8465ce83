/*
 * Shows a progress dialog while a profile edit runs, then handles the answer. Success saves the
 * profile, sets the shared update flag and closes the screen. A used email marks the email field.
 * A response other than "1" toasts a server error, and any other failure ends with no message.
 */
package online.syvanix.app;

import android.widget.Toast;

import music.app.interfaces.ApiStatusCallback;
import online.syvanix.utils.AppConfig;

class ProfileEditResponseListener implements ApiStatusCallback {

    final ProfileEditActivity activity;

    ProfileEditResponseListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String response, String success, String msg) {
        activity.progressDialog.dismiss();
        // Stays empty only on the early-return path, which never reaches the toast.
        String toastMessage = "";
        // Response "1" with success "1" saves locally, flags the update and closes the screen.
        if (response.equals("1")) {
            if (success.equals("1")) {
                activity.saveProfile();
                AppConfig.isProfileUpdated = true;
                activity.finish();
                toastMessage = activity.getString(R.string.update_prof_succ);
            } else if (msg.contains("Email address already used")) {
                activity.editTextEmail.setError(activity.getString(R.string.email_already_regis));
                activity.editTextEmail.requestFocus();
                toastMessage = activity.getString(R.string.email_already_regis);
            } else {
                return;
            }
        } else
            toastMessage = activity.getString(R.string.err_server);

        Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
