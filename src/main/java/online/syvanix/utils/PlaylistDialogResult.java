package online.syvanix.utils;

import app.model.PlaylistItem;

/** The playlist a song was last added to from the playlist dialog, for the screen showing that playlist. */
public class PlaylistDialogResult {
    /**
     * Static: one value for the whole process, kept until reassigned.
     */
    public static PlaylistItem addedPlaylist;
    public static boolean shouldAddToPlaylist = false;
}
