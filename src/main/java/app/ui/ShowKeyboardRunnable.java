package app.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens the soft keyboard for the playlist name field; it is posted so it runs after the field is
 * shown.
 */
class ShowKeyboardRunnable implements Runnable {
    final InputMethodManager inputMethodManager;
    final EditText editText;
    final MyPlaylistFragment outer;

    ShowKeyboardRunnable(MyPlaylistFragment myPlaylistFragment, InputMethodManager inputMethodManager, EditText editText) {
        this.outer = myPlaylistFragment;
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    @Override
    public void run() {
        inputMethodManager.showSoftInput(editText, 0);
        editText.requestFocus();
    }
}
