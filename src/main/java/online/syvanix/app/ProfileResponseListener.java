/*
 * Shows a progress dialog while the profile loads. Success then displays the profile. If the
 * server rejects the user, the screen shows an invalid-user notice and logs the session out. Any
 * other response toasts a server error.
 */
package online.syvanix.app;

import android.widget.Toast;

import music.app.interfaces.ApiStatusCallback;

class ProfileResponseListener implements ApiStatusCallback {

    final ProfileActivity activity;

    ProfileResponseListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String response, String success, String msg) {
        // The spinner is dismissed first, so every outcome, logout included, closes it.
        activity.progressDialog.dismiss();
        if (response.equals("1")) {
            // Response "1" with success other than "1" means the user is not valid, so the session is
            // logged out.
            if (success.equals("1"))
                activity.showProfile();
            else {
                activity.setEmpty(false, activity.getString(R.string.invalid_user));
                activity.methods.logout(activity);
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
