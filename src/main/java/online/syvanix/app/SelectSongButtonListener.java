/*
 * Applies the selection made on the select-song screen. In edit mode each selected song is removed
 * by its id; otherwise each is added to the activity's playlist. After every selected song is
 * handled, the screen closes.
 */
package online.syvanix.app;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.model.Song;

class SelectSongButtonListener implements View.OnClickListener {
    private final SelectSongActivity activity;

    SelectSongButtonListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ArrayList<Song> songs = this.activity.adapter.getSelectedSongs();
        if (songs.size() > 0) {
            int i = 0;
            // online is always false here, so both helper calls get the same flag.
            Boolean online = false;
            while (i < songs.size()) {
                // The mode string is compared with the edit label once per song, and it does not
                // change inside the loop.
                if (!this.activity.mode.equals(this.activity.getString(R.string.edit))) {
                    this.activity.songHelper.addSongToPlaylist(songs.get(i), this.activity.playlistId, online);
                } else {
                    this.activity.songHelper.removeSongFromPlaylist(songs.get(i).getId(), online);
                }
                i++;
            }
            this.activity.finish();
            return;
        }
        // Reached only when nothing is selected, and the screen stays open.
        Toast.makeText(this.activity, this.activity.getString(R.string.select_song), Toast.LENGTH_SHORT).show();
    }
}
