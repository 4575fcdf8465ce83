/*
 * Handles the create button of the new offline playlist dialog. It stores the entered name through
 * the fragment's playlistStore, refreshes the fragment's list and empty state, and closes the
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import online.syvanix.app.R;

class CreateOfflinePlaylistClickListener implements View.OnClickListener {
    final EditText input;
    final Dialog dialog;
    final OfflinePlaylistsFragment outer;

    CreateOfflinePlaylistClickListener(OfflinePlaylistsFragment fragment, EditText editText, Dialog dialog) {
        this.outer = fragment;
        this.input = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Blank or whitespace-only names are ignored and the dialog stays open; a non-blank name
        // is stored untrimmed.
        if (!input.getText().toString().trim().isEmpty()) {
            outer.playlists.clear();
            // The shown list is replaced with what addPlaylist returns rather than appending one
            // item.
            outer.playlists.addAll(outer.playlistStore.addPlaylist(input.getText().toString(), false));
            Toast.makeText(outer.getActivity(), outer.getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
            outer.playlistAdapter.notifyDataSetChanged();
            outer.updateEmptyState();
            dialog.dismiss();
        }
    }
}
