package online.syvanix.utils;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
        final AppHelper owner;
        final Dialog dialog;

        DismissDialogClickListener(AppHelper owner, Dialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
