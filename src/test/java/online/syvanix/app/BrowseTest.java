/*
 * Robolectric tests for the browse screens reached from the main screen's bottom bar and drawer:
 * categories, recently played, the paged all-songs list, artists, albums and playlists from the
 * API. Most tests start the app from its launcher, open a screen, and reassign main or songs from
 * until() and settle(), because those return whichever activity the app has moved to. Lists are
 * checked in two ways: rows() gives the first text of each row on screen, and count() gives the
 * adapter's total, including rows that are off screen. One test puts noteRequests()'s relay in
 * front of the API to check which pages are requested.
 */
package online.syvanix.app;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

import online.syvanix.utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 9, 10, 12, 13, 14 and 15: the browse screens, opened from the main screen as a user opens them. */
public class BrowseTest extends BrowseRun {

    @Test
    public void aCategoryOpensItsSongsWhichTheFilterNarrows() throws Exception {
        Activity main = start();
        tab("Categories");
        // The categories load asynchronously, so the test waits until the list has rows before
        // reading them.
        main = until(main, a -> !rows(a, R.id.rv_cat).isEmpty());
        assertEquals(Arrays.asList("Pop", "Rock", "Jazz", "Chill"), rows(main, R.id.rv_cat));

        // Position 1 is the second row, Rock, so the songs screen's toolbar is expected to carry
        // that name.
        tap(main, R.id.rv_cat, 1);
        Activity songs = until(main, a -> !rows(a, R.id.rv_song_by_cat).isEmpty());
        assertTrue(songs instanceof SongByCatActivity);
        assertEquals("Rock", ((Toolbar) songs.findViewById(R.id.toolbar_song_by_cat)).getTitle());
        // count() reads the adapter and sees all six songs, while rows() sees only those laid out
        // on screen, so only the first two are compared.
        assertEquals(6, count(songs, R.id.rv_song_by_cat));
        assertEquals(Arrays.asList("Little Wonders", "Velvet Sky"), rows(songs, R.id.rv_song_by_cat).subList(0, 2));

        // With submit false, the text is only typed into the search view, and the filter narrows
        // the list in place; settle() gives the filter time to run.
        search(songs.findViewById(R.id.toolbar_song_by_cat), "rain", false);
        settle(songs, 300);
        assertEquals(Arrays.asList("City Rain"), rows(songs, R.id.rv_song_by_cat));
    }

    @Test
    public void aCategoryWithoutSongsShowsNoData() throws Exception {
        // Opens the songs screen directly with the extras a category tap would pass; per the
        // test's name, category 99 has no songs.
        Activity songs = open(SongByCatActivity.class, new Intent().putExtra("type", "Categories")
                .putExtra("id", "99").putExtra("name", "Blues"));
        // The error layout replaces the list once the empty answer arrives; it reads "No songs
        // found" here and "No data found" on the Recent tab.
        songs = until(songs, a -> emptyMessage(a) != null);
        assertEquals("No songs found", emptyMessage(songs));
    }

    @Test
    public void aSongPlayedFromLatestShowsInRecentlyPlayed() throws Exception {
        AppConfig.currentPlaylistId = "";
        Activity main = start();
        tab("Recent");
        main = until(main, a -> emptyMessage(a) != null);
        assertEquals("No data found", emptyMessage(main));

        tab("Latest songs");
        // After the rows appear, the extra second of settling lets the latest list finish loading
        // before a row is tapped.
        main = settle(until(main, a -> !rows(a, R.id.rv_latest).isEmpty()), 1000);
        assertEquals(Arrays.asList("Last Dance", "Harbor Lights"), rows(main, R.id.rv_latest).subList(0, 2));
        // Row 1 is Harbor Lights. Robolectric records a started service instead of running it, so
        // the test builds PlayerService from the recorded intent and starts it itself, and the
        // song only then counts as played.
        tap(main, R.id.rv_latest, 1);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("action.ACTION_PLAY", play.getAction());
        ServiceController<PlayerService> player = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);

        tab("Recent");
        main = until(main, a -> !rows(a, R.id.rv_recent).isEmpty());
        assertEquals(Arrays.asList("Harbor Lights"), rows(main, R.id.rv_recent));
        // Destroys the service this test created itself.
        player.destroy();
    }

    @Test
    public void mostPlayedPagesWhileScrollingAndStopsAtAnEmptyPage() throws Exception {
        Activity main = start();
        // The relay is set up after start(), so only requests made from the drawer tap onward are
        // recorded.
        noteRequests();
        drawer(main, R.id.nav_allsongs);
        main = until(main, a -> !rows(a, R.id.rv_song_by_cat).isEmpty());
        assertEquals(Arrays.asList("Velvet Sky", "Harbor Lights"), rows(main, R.id.rv_song_by_cat).subList(0, 2));
        RecyclerView list = shown(main, R.id.rv_song_by_cat);
        // the first page ends within ten rows of the screen, so the second follows; a short scroll
        // far from the end of the twenty asks for no more
        main = settle(main, 500);
        assertEquals(Arrays.asList("all_songs 1", "all_songs 2"), requests);
        // A short scroll of 150 pixels stays far from the end of the twenty loaded rows, so it
        // must not request another page.
        list.scrollBy(0, 150);
        main = settle(main, 300);
        // Two pages giving twenty rows means ten rows per page.
        assertEquals(20, count(main, R.id.rv_song_by_cat));
        assertEquals(2, requests.size());
        // Each pass scrolls up and then well past the end, so the list reaches its end again on
        // every pass.
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, -600);
            list.scrollBy(0, 3000);
            main = settle(main, 300);
        }
        // Page 3 adds 25 - 20 = 5 rows and page 4 adds none; after six passes there is still no
        // fifth request, so paging stops once a page comes back empty.
        assertEquals(25, count(main, R.id.rv_song_by_cat));
        assertEquals(Arrays.asList("all_songs 1", "all_songs 2", "all_songs 3", "all_songs 4"), requests);

        // its search box shows the results alone, and Back shows the list again
        Fragment mostPlayed = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(main.getString(R.string.most_played));
        // A submitted search hides the list fragment to show results alone, and Back makes it
        // visible again.
        search(((MainActivity) main).toolbar, "o", true);
        main = settle(main, 500);
        assertTrue(mostPlayed.isHidden());
        main.onBackPressed();
        main = settle(main, 300);
        assertTrue(mostPlayed.isVisible());
    }

    @Test
    public void anArtistOpensTheArtistsSongs() throws Exception {
        Activity main = start();
        drawer(main, R.id.nav_artist);
        main = until(main, a -> !rows(a, R.id.rv_cat).isEmpty());
        // The artists screen reuses the category list's id, rv_cat.
        assertEquals(Arrays.asList("Nova Lane", "River Stone", "Amber Skies", "Echo Harbor"), rows(main, R.id.rv_cat));

        tap(main, R.id.rv_cat, 0);
        Activity songs = until(main, a -> !rows(a, R.id.rv_song_by_cat).isEmpty());
        assertTrue(songs instanceof SongByArtistActivity);
        // The first two texts on screen are the artist header: the name, then plays and song
        // count, and the seven songs match count().
        assertEquals(Arrays.asList("Nova Lane", "428+Plays | 7 Songs"), texts(songs).subList(0, 2));
        assertEquals(7, count(songs, R.id.rv_song_by_cat));
        assertEquals(Arrays.asList("Last Dance", "Golden Thread"), rows(songs, R.id.rv_song_by_cat).subList(0, 2));
        assertFalse(songs.findViewById(R.id.pb_song_by_cat).isShown()); // no spinner over the songs
    }

    @Test
    public void anAlbumOpensTheAlbumsSongs() throws Exception {
        Activity main = start();
        drawer(main, R.id.nav_albums);
        main = until(main, a -> !rows(a, R.id.rv_albums).isEmpty());
        assertEquals(Arrays.asList("First Light", "Stone Roads", "Golden Hour", "Harbor Nights"), rows(main, R.id.rv_albums));
        // text() returns null when the text is absent, so this checks that Nova Lane appears
        // inside the First Light row itself.
        assertNotNull(text(row(main.getWindow().getDecorView(), "First Light"), "Nova Lane")); // each album shows its artist

        // An album opens the same SongByCatActivity as a category, with the album's name as the
        // toolbar title.
        tap(main, R.id.rv_albums, 1);
        Activity songs = until(main, a -> !rows(a, R.id.rv_song_by_cat).isEmpty());
        assertTrue(songs instanceof SongByCatActivity);
        assertEquals("Stone Roads", ((Toolbar) songs.findViewById(R.id.toolbar_song_by_cat)).getTitle());
        assertEquals(6, count(songs, R.id.rv_song_by_cat));
        assertEquals(Arrays.asList("Echoes", "Morning Tide"), rows(songs, R.id.rv_song_by_cat).subList(0, 2));
    }

    @Test
    public void aPlaylistOfTheApiOpensItsSongs() throws Exception {
        Activity main = start();
        drawer(main, R.id.nav_playlist);
        main = until(main, a -> !rows(a, R.id.rv_albums).isEmpty());
        // Only the first three playlists are compared, so further playlists in the list do not
        // fail the test.
        assertEquals(Arrays.asList("Morning Mix", "Workout", "Late Night"), rows(main, R.id.rv_albums).subList(0, 3));

        tap(main, R.id.rv_albums, 1);
        Activity songs = until(main, a -> !rows(a, R.id.rv_song_by_cat).isEmpty());
        assertTrue(songs instanceof SongByServerPlaylistActivity);
        // The header's first three texts are the playlist name, the "Playlist" label and the song
        // count.
        assertEquals(Arrays.asList("Workout", "Playlist", "7 Songs"), texts(songs).subList(0, 3));
        assertEquals(7, count(songs, R.id.rv_song_by_cat));
        assertEquals(Arrays.asList("City Rain", "Night Train"), rows(songs, R.id.rv_song_by_cat).subList(0, 2));
    }
}
