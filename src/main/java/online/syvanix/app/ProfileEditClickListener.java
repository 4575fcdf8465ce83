/*
 * Sends the profile update only after the activity's validation passes; a failed check sends
 * nothing.
 */
package online.syvanix.app;

import android.view.View;

class ProfileEditClickListener implements View.OnClickListener {

    final ProfileEditActivity activity;

    ProfileEditClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.validate()){
            activity.updateProfile();
        }
    }
}
