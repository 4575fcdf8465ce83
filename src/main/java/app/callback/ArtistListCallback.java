/*
 * Receives the start signal of an artist list load and its result: a status string plus the
 * artists.
 */
package app.callback;

import java.util.ArrayList;

import app.model.Artist;

public interface ArtistListCallback {
    void onStart();

    void onResult(String status, ArrayList<Artist> artists);
}
