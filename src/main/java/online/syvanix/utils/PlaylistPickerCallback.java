/*
 * MusicActions callback for a playlist-picker dialog. Clicking a row adds the song, with the
 * online flag, to the playlist at that index in the shared list, shows a toast with the playlist's
 * name and closes the dialog. onDataChanged shows the message view and hides the list.
 */
package online.syvanix.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.MusicActions;
import app.model.PlaylistItem;
import app.model.Song;

import java.util.ArrayList;

import online.syvanix.app.R;

class PlaylistPickerCallback implements MusicActions {
        final AppHelper owner;
        final Song song;
        final ArrayList playlists;
        final Boolean online;
        final Dialog dialog;
        final TextView message;
        final RecyclerView list;

        PlaylistPickerCallback(AppHelper owner, Song song, ArrayList playlists, Boolean online, Dialog dialog, TextView message, RecyclerView list) {
            this.owner = owner;
            this.song = song;
            this.playlists = playlists;
            this.online = online;
            this.dialog = dialog;
            this.message = message;
            this.list = list;
        }

        @Override
        public void onItemClick(int position) {
            // The list is raw, so each element is cast to PlaylistItem. An entry of another type
            // throws ClassCastException, and an out-of-range position throws
            // IndexOutOfBoundsException.
            this.owner.libraryStore.addSongToPlaylist(this.song, ((PlaylistItem)this.playlists.get(position)).getId(), this.online);
            // The playlist name is appended directly after the string resource, so any separating
            // space must be part of that resource.
            Toast.makeText(this.owner.context, this.owner.context.getString(R.string.song_add_to_playlist) + ((PlaylistItem)this.playlists.get(position)).getName(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }

        @Override
        public void onDataChanged() {
            message.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
    }
