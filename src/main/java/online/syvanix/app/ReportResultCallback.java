/*
 * Shows the progress dialog while a report is being submitted, hides it when the reply arrives,
 * and reacts to the reply.
 */
package online.syvanix.app;

import android.widget.Toast;

import music.app.interfaces.ApiStatusCallback;

class ReportResultCallback implements ApiStatusCallback {
    private final ReportActivity activity;

    ReportResultCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, String success, String message) {
        this.activity.progressDialog.dismiss();
        // Status "1" means the call went through, and the screen closes with the server's message
        // only when success is also "1". Any other success value leaves the screen open with no
        // toast.
        if (status.equals("1")) {
            if (success.equals("1")) {
                this.activity.finish();
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other status shows the generic server error.
            Toast.makeText(this.activity, this.activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }

    public void onStart() {
        this.activity.progressDialog.show();
    }
}
