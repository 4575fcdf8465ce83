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
        final ArrayList songs;
        final Boolean flag;
        final Dialog dialog;
        final TextView message;
        final RecyclerView list;

        PlaylistPickerCallback(AppHelper owner, Song song, ArrayList list, Boolean flag, Dialog dialog, TextView message, RecyclerView list1) {
            this.owner = owner;
            this.song = song;
            this.songs = list;
            this.flag = flag;
            this.dialog = dialog;
            this.message = message;
            this.list = list1;
        }

        @Override
        public void onItemClick(int position) {
            this.owner.libraryStore.addSongToPlaylist(this.song, ((PlaylistItem)this.songs.get(position)).getId(), this.flag);
            Toast.makeText(this.owner.context, this.owner.context.getString(R.string.song_add_to_playlist) + ((PlaylistItem)this.songs.get(position)).getName(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }

        @Override
        public void onDataChanged() {
            message.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
    }
