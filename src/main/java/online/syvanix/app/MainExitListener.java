/*
 * Dialog button handler that finishes the main activity when pressed, whatever button index it is
 * bound to.
 */
package online.syvanix.app;

import android.content.DialogInterface;

class MainExitListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    MainExitListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
