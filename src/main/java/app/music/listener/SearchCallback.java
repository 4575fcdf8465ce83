/*
 * Start and end of a search; onEnd gives the status with the matching songs, artists and albums.
 */
package app.music.listener;

import java.util.ArrayList;

import app.model.Album;
import app.model.Artist;
import app.model.Song;

public interface SearchCallback {
    void onStart();

    void onEnd(String status, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<Album> albums);
}
