/*
 * Callbacks for an album load: onStart before it, onResult with the status and the albums.
 */
package app.interfaces;

import java.util.ArrayList;

import app.model.Album;

public interface AlbumsCallback {
    void onStart();

    void onResult(String status, ArrayList<Album> albums);
}
