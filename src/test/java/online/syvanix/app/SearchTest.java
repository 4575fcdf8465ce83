/*
 * Searches from MainActivity's toolbar and checks what each part of the results does, through
 * BrowseRun helpers that type a query, wait for rows, tap them and read their texts. The first
 * test follows a found song, artist and album to the queue or the screen each opens, then runs an
 * empty search and a failing one. The second test opens each "all" list in turn, returns with
 * Back, and compares the API requests logged along the way.
 */
package online.syvanix.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import online.syvanix.utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: search from home's toolbar, its three rows, their "all" lists, and what a found item opens. */
public class SearchTest extends BrowseRun {

    static String text(Activity activity, int id) {
        return ((TextView) shown(activity, id)).getText().toString();
    }

    @Test
    public void aSearchFromHomeCountsWhatItFindsAndOpensIt() throws Exception {
        Activity main = start();
        Toolbar toolbar = ((MainActivity) main).toolbar;
        // The query "st" finds 9 songs, 1 artist and 2 albums, shown as counts in brackets.
        search(toolbar, "st", true);
        main = until(main, a -> !rows(a, R.id.rv_search_albums).isEmpty());
        assertEquals(Arrays.asList("(9)", "(1)", "(2)"), Arrays.asList(text(main, R.id.tv_search_songs_tot),
                text(main, R.id.tv_search_artist_tot), text(main, R.id.tv_search_albums_tot)));

        tap(main, R.id.rv_search_songs, 1);
        // The play request is taken from the pending starts and not delivered, so only the intent
        // and the queue are checked.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("action.ACTION_PLAY", play.getAction());
        // Tapping a found song makes all 9 found songs the queue, with the index on the tapped
        // one.
        assertEquals(9, AppConfig.currentSongs.size());
        assertEquals("Echoes", AppConfig.currentSongs.get(AppConfig.playbackIndex).getTitle());

        tap(main, R.id.rv_search_artist, 0);
        Activity artist = settle(main, 500);
        assertTrue(artist instanceof SongByArtistActivity);
        assertEquals("River Stone", texts(artist).get(0));

        tap(main, R.id.rv_search_albums, 1);
        Activity album = settle(main, 500);
        assertTrue(album instanceof SongByCatActivity);
        assertEquals("Stone Roads", ((Toolbar) album.findViewById(R.id.toolbar_song_by_cat)).getTitle());

        search(toolbar, "zzz", true);
        main = until(main, a -> emptyMessage(a) != null);
        assertEquals("No data found", emptyMessage(main));

        // a search that the API fails shows the server error
        AppConfig.apiUrl = AppConfig.apiUrl.replace("api.php", "missing.php");
        search(toolbar, "st", true);
        main = until(main, a -> emptyMessage(a) != null);
        assertEquals(main.getString(R.string.err_server), emptyMessage(main));
    }

    @Test
    public void eachAllListOfASearchPages() throws Exception {
        Activity main = start();
        // Starts logging the API requests that the assertion at the end compares.
        noteRequests();
        search(((MainActivity) main).toolbar, "o", true);
        main = until(main, a -> !rows(a, R.id.rv_search_albums).isEmpty());
        // The results fragment is found by its tag, the search string resource, so its hidden
        // state can be checked.
        Fragment results = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(main.getString(R.string.search));

        shown(main, R.id.tv_search_songs_all).performClick();
        main = until(main, a -> !rows(a, R.id.rv_latest).isEmpty());
        assertTrue(results.isHidden()); // each "all" list shows alone, and Back shows the results again
        RecyclerView songs = shown(main, R.id.rv_latest);
        for (int i = 0; i < 4; i++) {
            // Scrolling up and then far down in each round brings the list's end back into view,
            // so each round can ask for one more page.
            songs.scrollBy(0, -600);
            songs.scrollBy(0, 3000);
            main = settle(main, 300);
        }
        // Twenty rows after the rounds; the request log below shows the songs list fetched pages 1
        // to 3.
        assertEquals(20, count(main, R.id.rv_latest));
        main.onBackPressed();
        main = settle(main, 300);
        assertTrue(results.isVisible());

        shown(main, R.id.tv_search_artist).performClick();
        main = until(main, a -> !rows(a, R.id.rv_cat).isEmpty());
        main = settle(main, 500);
        assertEquals(Arrays.asList("Nova Lane", "River Stone", "Echo Harbor"), rows(main, R.id.rv_cat));
        assertTrue(results.isHidden());
        main.onBackPressed();
        main = settle(main, 300);
        assertTrue(results.isVisible());

        shown(main, R.id.tv_search_albums).performClick();
        main = until(main, a -> !rows(a, R.id.rv_albums).isEmpty());
        main = settle(main, 500);
        assertEquals(Arrays.asList("First Light", "Stone Roads", "Golden Hour", "Harbor Nights"), rows(main, R.id.rv_albums));
        assertTrue(results.isHidden());
        // Expected order: the search itself, then the songs, artist and album lists with each page
        // they fetched.
        assertEquals(Arrays.asList("song_search 1", "song_search 1 song", "song_search 2 song", "song_search 3 song",
                "song_search 1 artist", "song_search 2 artist", "song_search 1 album", "song_search 2 album"), requests);
    }
}
