/*
 * A Runnable that focuses the given field and asks the input method manager to show the soft
 * keyboard for it.
 */
package app.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    final InputMethodManager inputMethodManager;
    final EditText editText;
    final OfflinePlaylistsFragment outer;

    ShowKeyboardRunnable(OfflinePlaylistsFragment fragment, InputMethodManager inputMethodManager, EditText editText) {
        this.outer = fragment;
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    @Override
    public void run() {
        // Flags 0 asks for the keyboard with no extra show options.
        inputMethodManager.showSoftInput(editText, 0);
        editText.requestFocus();
    }
}
