/*
 * Checks both inputs of SuggestionActivity and calls submitSuggestion only when each holds more
 * than whitespace.
 */
package online.syvanix.app;

import android.view.View;
import android.widget.Toast;

/**
 * Sends the suggestion once it has a title and a message.
 */
class SuggestionSubmitClick implements View.OnClickListener {
    final SuggestionActivity activity;

    SuggestionSubmitClick(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The title is checked first, so one tap shows at most one toast; trim makes a spaces-only
        // input count as empty.
        if (activity.titleInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.enter_song_title), Toast.LENGTH_SHORT).show();
        } else if (activity.descInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.enter_message), Toast.LENGTH_SHORT).show();
        } else {
            activity.submitSuggestion();
        }
    }
}
