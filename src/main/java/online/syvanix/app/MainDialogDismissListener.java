/*
 * Dialog button handler with an empty body. Pressing the button just lets the dialog dismiss with
 * no further action.
 */
package online.syvanix.app;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    MainDialogDismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
