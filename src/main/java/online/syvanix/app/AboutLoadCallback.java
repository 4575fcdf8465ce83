/*
 * Startup listener for the about screen. It shows the progress bar while the load runs and hides
 * it when the load ends.
 */
package online.syvanix.app;

import android.view.View;

import core.app.listener.StartupListener;

class AboutLoadCallback implements StartupListener
{
    final AboutActivity activity;

    AboutLoadCallback(AboutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, String message) {
        activity.progressBar.setVisibility(View.GONE);
        // The screen is filled and the about data stored only on status "1". On any other status
        // the bar is hidden and nothing is shown.
        if (status.equals("1")) {
            activity.setVariables();
            activity.setData();
            activity.dbHelper.addToAbout();
        }
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
