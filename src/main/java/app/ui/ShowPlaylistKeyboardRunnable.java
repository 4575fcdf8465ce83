/*
 * Posted after the add-playlist dialog is shown, it asks the input method to show the keyboard for
 * the name field and then gives that field focus.
 */
package app.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowPlaylistKeyboardRunnable implements Runnable {

    final PlaylistsFragment fragment;
    final InputMethodManager inputManager;
    final EditText editText;

    ShowPlaylistKeyboardRunnable(PlaylistsFragment fragment, InputMethodManager inputManager, EditText editText) {
        this.fragment = fragment;
        this.inputManager = inputManager;
        this.editText = editText;
    }

    @Override
    public void run() {
        inputManager.showSoftInput(editText, 0);
        editText.requestFocus();
    }
}
