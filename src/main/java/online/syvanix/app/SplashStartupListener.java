package online.syvanix.app;

import core.app.listener.StartupListener;

/**
 * The splash screen's listener of the startup data: opens the next screen, or the server error dialog
 * with its retry.
 */
class SplashStartupListener implements StartupListener {

    final SplashActivity activity;

    SplashStartupListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd(String s, String message) {
        // "1" means the startup data loaded.
        if (s.equals("1")) {
            // Cleared only on success, so a failed start leaves the first-open flag set.
            activity.prefs.setFirstOpen(false);
            activity.openNextScreen();
        } else {
            activity.showErrorDialog(activity.getString(R.string.server_error), activity.getString(R.string.err_server));
        }
    }
}
