package online.syvanix.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on top of AppRun: waits for the app, chooses drawer and popup-menu items, reads toasts. */
abstract class UserSteps extends AppRun {

    /** The app from its launcher until the condition holds on the screen it opens. */
    static Activity startUntil(Predicate<Activity> condition) throws Exception {
        return until(StartApp.launch(), condition);
    }

    /** Runs the app (following the screens it opens) until the condition holds on the top screen, at most 20 s. */
    static Activity until(Activity activity, Predicate<Activity> condition) throws Exception {
        // Deadline of 20 s of real time. Each round hands the app 100 ms and keeps whatever screen
        // it ends on.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.test(activity) && System.currentTimeMillis() < end) {
            activity = settle(activity, 100);
        }
        // Tested once more after the loop, so a condition that became true in the last round still
        // passes.
        if (!condition.test(activity)) throw new AssertionError("the app did not get there; on " + activity);
        return activity;
    }

    /** Runs the app until a toast shows, and returns its text (the next call waits for a new toast). */
    static String toast(Activity activity) throws Exception {
        // A toast shown before this call and not yet reset is returned at once.
        until(activity, a -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Chooses an item of the main screen's drawer. */
    static void drawer(Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    static CharSequence error(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getError();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }


    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible view showing exactly this text, or null. */
    static TextView text(View view, String text) {
        // Any view that is not VISIBLE hides its whole subtree. The search is depth-first, and the
        // first match in child order wins.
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

    /** The list row that shows this text. */
    static View row(View screen, String text) {
        View view = text(screen, text);
        assertNotNull("no row " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The view with this id in the list row that shows this text. */
    static View inRow(View screen, String text, int id) {
        return row(screen, text).findViewById(id);
    }

    /** Clicks the view showing this text, or its nearest clickable parent (a list row). */
    static void click(View screen, String text) {
        View view = text(screen, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps with a finger the list row showing this text (lists that read touches, not clicks). */
    static void tap(View screen, String text) {
        View row = row(screen, text);
        RecyclerView list = (RecyclerView) row.getParent();
        // The row's left and top are relative to its parent, the list, so this is the row's centre
        // in the list's coordinates: a row at left 0, width 1080, top 200, height 120 is tapped at
        // (540, 260).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share the down time and point; the up is stamped 50 ms later so the list
        // reads a tap, not a move or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks the item with this title in the popup menu on screen. */
    static void choose(String title) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("no popup menu", popup);
        ListView list = list(popup.getContentView());
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Adapter items are read as MenuItem. A null title compares as "null".
            if (title.equals(String.valueOf(((MenuItem) items.getItem(i)).getTitle()))) {
                list.performItemClick(null, i, items.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Leaves the top screen for the one under it, which resumes. */
    static Activity back(Activity top, Activity under) {
        // The top screen is only finished. The screen under it is paused and then resumed, so its
        // onResume runs again as on a return.
        top.finish();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(under);
        instrumentation.callActivityOnResume(under);
        return under;
    }

    /** Types a name into the open add-playlist dialog and presses its add button. */
    static void addPlaylist(String name) {
        // The latest dialog must be the add-playlist one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_addplay)).setText(name);
        dialog.findViewById(R.id.button_addplay_add).performClick();
    }

    /** Runs the player service the app started (as the phone would) until it has played a while. */
    static ServiceController<PlayerService> play() throws InterruptedException {
        // Takes the next queued start-service intent, so a second call sees the start after this
        // one.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertNotNull("the player was not started", intent);
        assertEquals("action.ACTION_PLAY", intent.getAction());
        // Start flags 0, start id 1, as for a first start.
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
        // At most 100 rounds. Each advances the main looper 100 ms of simulated time and sleeps 20
        // ms of real time for the player's own threads. The loop ends at the first position above
        // 0.
        for (int i = 0; i < 100 && PlayerService.player.getCurrentPosition() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNull(PlayerService.player.getPlayerError());
        assertTrue(PlayerService.isPlaying());
        assertTrue(PlayerService.player.getCurrentPosition() > 0);
        return service;
    }
}
