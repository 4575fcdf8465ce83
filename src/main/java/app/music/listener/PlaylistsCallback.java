/*
 * Start and end of a server playlist load; onEnd gives the status and the playlists.
 */
package app.music.listener;

import java.util.ArrayList;

import app.model.ServerPlaylist;

public interface PlaylistsCallback {
    void onStart();

    void onEnd(String status, ArrayList<ServerPlaylist> playlists);
}
