/*
 * Checks the local store's rules for playlists and downloads directly on a DataHelper built over
 * the Robolectric application: playlists are kept apart by an online flag, a song joins a playlist
 * only once, and a download is recorded once until it is removed.
 */
package online.syvanix.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.model.PlaylistItem;
import app.model.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store's rules that the playlist, recent and download jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    /**
     * A song whose id also names its file URL and its covers, so the cover check can tell songs
     * apart by their small cover.
     */
    static Song song(String id) {
        return new Song(id, "1", "Pop", "Lena Hart", "http://127.0.0.1/" + id + ".mp3", "big" + id, "small" + id,
                "Song " + id, "0:02", "", "0", "0", "0", "0");
    }

    @Test
    public void playlistsKeepTheirKindAndRefuseASongTwice() {
        DataHelper store = new DataHelper(RuntimeEnvironment.getApplication());
        ArrayList<PlaylistItem> online = store.addPlaylist("Road", true);
        store.addPlaylist("Device", false);
        // The list returned for the online playlist still holds one item after an offline one is
        // added, since each kind is kept apart.
        assertEquals(1, online.size());
        String id = online.get(0).getId();

        assertTrue(store.addSongToPlaylist(song("7"), id, true));
        // Adding song 7 again to the same playlist is refused.
        assertFalse(store.addSongToPlaylist(song("7"), id, true));
        assertTrue(store.addSongToPlaylist(song("8"), id, true));
        PlaylistItem road = store.getPlaylists(true).get(0);
        assertEquals("Road", road.getName());
        // The playlist's first cover is the small cover of song 8, the song added last.
        assertEquals("small8", road.getCoverUrls().get(0));
        assertEquals(1, store.getPlaylists(false).size());

        store.removeSongFromPlaylist("7", true);
        assertEquals(1, store.getPlaylistSongs(id).size());
        store.removePlaylist(id, true);
        assertEquals(0, store.getPlaylists(true).size());
        // Removing the playlist also drops its songs.
        assertEquals(0, store.getPlaylistSongs(id).size());
    }

    @Test
    public void aDownloadIsRecordedOnceUntilRemoved() {
        DataHelper store = new DataHelper(RuntimeEnvironment.getApplication());
        Song song = song("3");
        song.setFileName("Song3.mp3");
        assertFalse(store.isDownloaded("3"));
        store.onSongReady(song);
        // A second ready call for the same song adds no second record.
        store.onSongReady(song);
        assertTrue(store.isDownloaded("3"));
        assertEquals(1, store.getDownloadedSongs().size());
        assertEquals("Song3.mp3", store.getDownloadedSongs().get(0).getFileName());
        store.removeDownload("3");
        assertFalse(store.isDownloaded("3"));
    }
}
