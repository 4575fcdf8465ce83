package online.syvanix.app;

import android.view.View;

/**
 * Closes the activity's dialog when clicked.
 */
class BaseDialogDismissClick implements View.OnClickListener
{
    final BaseActivity activity;

    BaseDialogDismissClick(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
