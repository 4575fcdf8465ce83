package online.syvanix.app;

import android.content.DialogInterface;

/**
 * The update dialog's "Update" button: opens the app's store page.
 */
class MainUpdateListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    MainUpdateListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * "which" is not checked, so any button given this listener opens the store page.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.appUtils.rateApp();
    }
}
