/*
 * Reports the suggestion upload to SuggestionActivity. It shows the progress dialog when the
 * request starts; when it ends, it dismisses the dialog and shows the outcome.
 */
package online.syvanix.app;

import android.widget.Toast;

import music.app.interfaces.ApiStatusCallback;

/**
 * The "song_suggest" answer: the uploaded dialog on success, the API's message when it refuses.
 */
class SuggestionUploadCallback implements ApiStatusCallback {
    final SuggestionActivity activity;

    SuggestionUploadCallback(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onEnd(String status, String success, String msg) {
        activity.progressDialog.dismiss();
        // There are two levels of answer: status "1" means the request got through, and success
        // "1" means the suggestion was accepted. Otherwise the API's msg is shown. A null status
        // throws here.
        if (!status.equals("1")) {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        } else if (success.equals("1")) {
            activity.showSuccessDialog();
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
