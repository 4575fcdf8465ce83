/*
 * Handles taps on a create-playlist control. When the name field holds text that is not blank, it
 * asks the owner's libraryStore to add a playlist under that name and replaces the shared
 * playlists list with what the store returns. It then redraws the adapter and swaps the empty
 * message for the list. A blank name only shows a prompt toast.
 */
package online.syvanix.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlaylistDialogAdapter;

import java.util.ArrayList;

import online.syvanix.app.R;

class AddPlaylistClickListener implements View.OnClickListener {
        final AppHelper owner;
        final EditText nameInput;
        final ArrayList playlists;
        final Boolean online;
        final PlaylistDialogAdapter adapter;
        final TextView emptyView;
        final RecyclerView recyclerView;

        AddPlaylistClickListener(AppHelper owner, EditText nameInput, ArrayList playlists, Boolean online, PlaylistDialogAdapter adapter, TextView emptyView, RecyclerView recyclerView) {
            this.owner = owner;
            this.nameInput = nameInput;
            this.playlists = playlists;
            this.online = online;
            this.adapter = adapter;
            this.emptyView = emptyView;
            this.recyclerView = recyclerView;
        }

        @Override
        public void onClick(View v) {
            // Whitespace-only input counts as empty, but the name passed to addPlaylist below is
            // the untrimmed text.
            if (!this.nameInput.getText().toString().trim().isEmpty()) {
                this.playlists.clear();
                // The list is cleared and refilled in place, so any code holding this same list
                // instance sees the new contents. notifyDataSetChanged then redraws every row
                // because no change range is worked out.
                this.playlists.addAll(this.owner.libraryStore.addPlaylist(nameInput.getText().toString(), online));
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(owner.context, owner.context.getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
                // Clearing the field after a success means the next tap hits the blank branch
                // unless a new name is typed.
                nameInput.setText("");
            } else {
                Toast.makeText(owner.context, owner.context.getString(R.string.enter_playlist_name), Toast.LENGTH_SHORT).show();
            }
        }
    }
