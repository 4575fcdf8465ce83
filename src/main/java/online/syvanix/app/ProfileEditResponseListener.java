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
    public void onEnd(String response, String id, String msg) {
        activity.progressDialog.dismiss();
        String msg2 = "";
        // Response "1" with id "1" saves locally, flags the update and closes the screen.
        if (response.equals("1")) {
            if (id.equals("1")) {
                activity.saveProfile();
                AppConfig.isProfileUpdated = true;
                activity.finish();
                msg2 = activity.getString(R.string.update_prof_succ);
            } else if (msg.contains("Email address already used")) {
                activity.editTextEmail.setError(activity.getString(R.string.email_already_regis));
                activity.editTextEmail.requestFocus();
                msg2 = activity.getString(R.string.email_already_regis);
            } else {
                // Any other message returns without a toast.
                return;
            }
        } else
            msg2 = activity.getString(R.string.err_server);

        Toast.makeText(activity, msg2, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
