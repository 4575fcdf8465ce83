package online.syvanix.app;

import android.widget.Toast;

class ReportResultCallback implements music.app.interfaces.ApiStatusCallback {
    private final ReportActivity activity;

    ReportResultCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String type, String status, String message) {
        this.activity.progressDialog.dismiss();
        if (type.equals("1")) {
            if (status.equals("1")) {
                this.activity.finish();
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }

    public void onStart() {
        this.activity.progressDialog.show();
    }
}
