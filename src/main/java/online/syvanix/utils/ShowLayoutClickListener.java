/*
 * Click handler that reveals the given layout and hides the given button. The button stays gone
 * until other code makes it visible again.
 */
package online.syvanix.utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

class ShowLayoutClickListener implements View.OnClickListener {
        final AppHelper owner;
        final LinearLayout layout;
        final AppCompatButton button;

        ShowLayoutClickListener(AppHelper owner, LinearLayout layout, AppCompatButton button) {
            this.owner = owner;
            this.layout = layout;
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            layout.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
        }
    }
