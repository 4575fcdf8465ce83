package online.syvanix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the screens of the playlist, offline and download tests, for those tests. */
final class UserSteps {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The visible view showing exactly this text, or null. */
    static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id in the list row that shows this text. */
    static View inRow(View screen, String text, int id) {
        View view = text(screen, text);
        assertNotNull("no row " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view.findViewById(id);
    }

    /** Clicks the view showing this text, or its nearest clickable parent (a list row). */
    static void click(View screen, String text) {
        View view = text(screen, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps the list row that shows this text with a finger (lists that read touches, not clicks). */
    static void tap(View screen, String text) {
        View row = text(screen, text);
        assertNotNull("no row " + text, row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Leaves the top screen for the one under it, which resumes. */
    static Activity back(Activity top, Activity under) {
        top.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(under);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(under);
        return under;
    }

    /** Picks the item with this title in the popup menu on screen. */
    static void choose(String title) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("no popup menu", popup);
        ListView list = find(popup.getContentView());
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) items.getItem(i)).getTitle()))) {
                list.performItemClick(null, i, items.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Chooses a drawer entry of the main screen. */
    static void drawer(Activity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    /** Runs the player service the app started (as the phone would) until it has played a while. */
    static ServiceController<PlayerService> play() {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertNotNull("the player was not started", intent);
        assertEquals("action.ACTION_PLAY", intent.getAction());
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 100 && PlayerService.player.getCurrentPosition() == 0; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNull(PlayerService.player.getPlayerError());
        assertTrue(PlayerService.isPlaying());
        assertTrue("played " + PlayerService.player.getCurrentPosition(), PlayerService.player.getCurrentPosition() > 0);
        return service;
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
