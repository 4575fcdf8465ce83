/*
 * Callbacks for the home load: onHomeStart first, then onHomeResult with the status and four
 * lists.
 */
package app.interfaces;

import java.util.ArrayList;

import app.model.Artist;
import app.model.Banner;
import app.model.Song;

public interface HomeCallback {
    void onHomeStart();

    void onHomeResult(String status, ArrayList<Banner> banners, ArrayList<Song> latest, ArrayList<Artist> artists, ArrayList<Song> trending);
}
