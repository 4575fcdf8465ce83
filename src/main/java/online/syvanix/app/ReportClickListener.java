/*
 * Checks the report form on click: blank input shows a hint; otherwise the report is submitted
 * when logged in, or the login prompt is shown.
 */
package online.syvanix.app;

import android.view.View;
import android.widget.Toast;

import online.syvanix.utils.AppConfig;

class ReportClickListener implements View.OnClickListener {
    private final ReportActivity activity;

    ReportClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // trim makes text that is only whitespace count as empty.
        if (activity.reportInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.enter_report), Toast.LENGTH_SHORT).show();
        } else {
            if (AppConfig.loggedIn) {
                activity.submitReport();
            } else {
                activity.loginPrompt.show();
            }
        }
    }
}
