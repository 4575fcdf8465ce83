/*
 * Runs once the startup load ends, ignoring its status. It rechecks the network, stores the about
 * data, and offers an update when the server version is newer.
 */
package online.syvanix.app;

import core.app.listener.StartupListener;
import core.app.model.AppInfo;
import online.syvanix.utils.AppConfig;

class MainLoadCallback implements StartupListener
{
    final MainActivity activity;

    MainLoadCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, String message) {
        activity.networkMonitor.check();
        activity.dbHelper.addToAbout();

        AppInfo appInfo = AppConfig.appInfo;
        if (appInfo != null) {
            // Versions are compared as floats. For example, "1.4" is greater than 1.3 and shows
            // the dialog, while "1.10" parses as 1.1 and does not. A non-numeric version throws
            // NumberFormatException.
            if (Float.valueOf(appInfo.getVersion()) > Float.valueOf("1.3")) {
                activity.showUpdateDialog();
            }
        }
    }

    @Override
    public void onStart() {

    }
}
