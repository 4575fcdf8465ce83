/*
 * Brackets one song-list load: onStart runs first, then onEnd gets the status and the songs.
 */
package app.callback;

import java.util.ArrayList;

import app.model.Song;

public interface SongListCallback {
    void onStart();

    void onEnd(String status, ArrayList<Song> songs);
}
