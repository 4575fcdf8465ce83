package online.syvanix.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import start.StartApp;

/** What a user does on top of AppRun: waits for the app, chooses drawer and popup-menu items, reads toasts. */
abstract class UserSteps extends AppRun {

    /** The app from its launcher until the condition holds on the screen it opens. */
    static Activity startUntil(Predicate<Activity> condition) throws Exception {
        return until(StartApp.launch(), condition);
    }

    /** Runs the app (following the screens it opens) until the condition holds on the top screen, at most 20 s. */
    static Activity until(Activity activity, Predicate<Activity> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.test(activity) && System.currentTimeMillis() < end) {
            activity = settle(activity, 100);
        }
        if (!condition.test(activity)) throw new AssertionError("the app did not get there; on " + activity);
        return activity;
    }

    /** Runs the app until a toast shows, and returns its text (the next call waits for a new toast). */
    static String toast(Activity activity) throws Exception {
        until(activity, a -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Chooses an item of the main screen's drawer. */
    static void drawer(Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Chooses the item with this title in the popup menu on screen. */
    static void choose(String title) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView list = listIn(windows.getRootView(names[names.length - 1]));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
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
}
