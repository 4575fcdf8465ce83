package app.music.listener;

import java.util.ArrayList;

import app.model.Album2;

public interface PlaylistsCallback {
    void onStart();

    void onEnd(String status, ArrayList<Album2> playlists);
}
