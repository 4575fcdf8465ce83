package online.syvanix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;
import start.Host;
import start.StartApp;

import static org.robolectric.Shadows.shadowOf;

/** The app on the host of the start command (Host), with helpers to follow it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    /** AppConfig's values as a new process has them: each test is a fresh start of the app. */
    static Map<Field, Object> fresh;

    @Before
    public void host() throws Exception {
        // Snapshot taken once, before the first test changes anything. getFields reads only public
        // fields, and each must be static (get(null)) and non-final (set below), or this throws.
        if (fresh == null) {
            fresh = new HashMap<>();
            for (Field field : AppConfig.class.getFields()) fresh.put(field, field.get(null));
            // ArrayLists are copied so that a test adding to the list cannot change the snapshot.
            fresh.replaceAll((field, value) -> value instanceof ArrayList ? new ArrayList<>((ArrayList<?>) value) : value);
        }
        for (Map.Entry<Field, Object> entry : fresh.entrySet()) {
            Object value = entry.getValue();
            // Copied again for each test, since a test may change the list in place. Other mutable
            // values are shared across tests.
            entry.getKey().set(null, value instanceof ArrayList ? new ArrayList<>((ArrayList<?>) value) : value);
        }
        // nor has it the screens of earlier tests on its event bus
        Field bus = EventBusProvider.class.getDeclaredField("bus");
        // The field is private, so it needs setAccessible before it can be set.
        bus.setAccessible(true);
        bus.set(null, new EventBus());
        Host.setUp();
    }

    @After
    public void stop() {
        Host.tearDown();
    }

    /** The app from its launcher to the screen it settles on. */
    static Activity start() throws Exception {
        return StartApp.run(StartApp.launch(), 4000);
    }

    /** Runs the main looper (and the app's background tasks) for a while, following any screen it opens. */
    static Activity settle(Activity activity, long millis) throws Exception {
        return StartApp.run(activity, millis);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes the caller's intent. setup() takes the activity through create, start
        // and resume.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        StartApp.texts(view, texts);
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
