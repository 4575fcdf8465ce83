/*
 * Saves a new playlist from the dialog's name field and refreshes PlaylistsFragment. A name that
 * is blank after trimming does nothing, and the dialog stays open. Otherwise the fragment's list
 * is rebuilt from the store, a toast is shown, the adapter is notified and the dialog closes.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import online.syvanix.app.R;

class CreatePlaylistClickListener implements View.OnClickListener {
    final Dialog dialog;
    final PlaylistsFragment fragment;
    final EditText nameInput;

    CreatePlaylistClickListener(PlaylistsFragment fragment, EditText nameInput, Dialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // For example, "   " trims to empty and the click is ignored.
        if (!nameInput.getText().toString().trim().isEmpty()) {
            // Clearing first makes the list exactly mirror the store's result instead of appending
            // duplicates.
            fragment.playlists.clear();
            // The list is replaced with what addPlaylist returns; the untrimmed name is saved.
            fragment.playlists.addAll(fragment.playlistStore.addPlaylist(nameInput.getText().toString(), true));
            Toast.makeText(fragment.getActivity(), fragment
                    .getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
            fragment.adapter.notifyDataSetChanged();
            // This runs after the notify so the empty view hides once the first playlist exists.
            fragment.updateEmptyState();
            dialog.dismiss();
        }
    }
}
