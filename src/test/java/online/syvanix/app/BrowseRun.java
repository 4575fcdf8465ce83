package online.syvanix.app;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.DashboardFragment;
import online.syvanix.utils.AppConfig;

/**
 * The browse and search screens as a user meets them: the bottom bar, the drawer, taps on rows, search views, the rows
 * and messages on screen, and the requests that reach the stand-in.
 */
public abstract class BrowseRun extends UserSteps {

    /** Taps the bottom bar's item with this title. */
    static void tab(String title) {
        ViewGroup bar = DashboardFragment.navigationView;
        // Clicks every child whose texts hold the title, not just the first.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (texts(bar.getChildAt(i)).contains(title)) bar.getChildAt(i).performClick();
        }
    }

    /** The view with this id that is on screen (hidden fragments keep theirs). */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(Activity activity, int id) {
        List<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, all);
        // Returns the first match that is on screen, or null if none is.
        for (View view : all) if (view.isShown()) return (T) view;
        return null;
    }

    private static void collect(View view, int id, List<View> into) {
        if (view.getId() == id) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, into);
        }
    }

    /** Taps a row of a list as a finger does (down and up at its centre; the click runs on the next loop). */
    static void tap(Activity activity, int list, int position) {
        RecyclerView view = shown(activity, list);
        // findViewByPosition gives null for a row that is not laid out, so the row must be on
        // screen.
        View row = view.getLayoutManager().findViewByPosition(position);
        // Row coordinates are relative to the list, as the list's touch events expect. For
        // example, a row with top 200 and height 80 gives y = 240.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under the long-press delay, so it counts as a
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click, which was posted to the next loop.
        idle();
    }

    /** The first text of each row on screen: a song's title, an artist's or album's name. */
    static List<String> rows(Activity activity, int list) {
        List<String> rows = new ArrayList<>();
        RecyclerView view = shown(activity, list);
        if (view == null) return rows;
        // getChildCount counts only laid-out rows. The adapter's total is what count() gives.
        for (int i = 0; i < view.getChildCount(); i++) {
            List<String> texts = texts(view.getChildAt(i));
            if (!texts.isEmpty()) rows.add(texts.get(0));
        }
        return rows;
    }

    /** How many rows the list holds, on screen or not. */
    static int count(Activity activity, int list) {
        RecyclerView view = shown(activity, list);
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** Types into the search view of a toolbar's search item, and submits it if asked. */
    static void search(Toolbar toolbar, String text, boolean submit) {
        MenuItem search = toolbar.getMenu().findItem(R.id.menu_search);
        // Expands the item first, so its search field is open before the query is set.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(text, submit);
    }

    /** The message of the error layout shown in place of an empty list, or null. */
    static String emptyMessage(Activity activity) {
        View empty = shown(activity, R.id.fl_empty);
        TextView message = empty == null ? null : empty.findViewById(R.id.tv_empty_msg);
        return message == null ? null : message.getText().toString();
    }

    /** Each request that reached the stand-in since noteRequests(): "method_name page search_type". */
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer relay;

    /** Puts a relay before the stand-in that notes each request. */
    void noteRequests() throws IOException {
        // Captured before apiUrl is pointed at the relay below, so the relay forwards to the
        // server, not to itself.
        final String target = AppConfig.apiUrl;
        // The multipart part named "data": its header lines, a blank line, then the value up to
        // "\r\n--". Base64 has no '-', so [^-]+ stops at the boundary.
        final Pattern data = Pattern.compile("name=\"data\"\r\n(?:[^\r\n]+\r\n)*\r\n([^-]+)\r\n--");
        // Port 0 takes any free port. Backlog 0 means the system default.
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", exchange -> {
            byte[] body = read(exchange.getRequestBody());
            // ISO-8859-1 maps each byte to one char, so the binary body converts without loss.
            Matcher m = data.matcher(new String(body, "ISO-8859-1"));
            try {
                // If find() fails, group() throws, and the request is noted as "unreadable".
                m.find();
                JSONObject json = new JSONObject(new String(Base64.decode(m.group(1), Base64.DEFAULT), "UTF-8"));
                // optString gives "" for a missing key, and trim drops the trailing spaces. For
                // example, "all_songs 1 " becomes "all_songs 1".
                requests.add((json.getString("method_name") + " " + json.optString("page") + " "
                        + json.optString("search_type")).trim());
            } catch (Exception e) {
                requests.add("unreadable " + e);
            }
            // Forwarded whatever came of the parsing. setDoOutput makes the request a POST.
            HttpURLConnection out = (HttpURLConnection) new URL(target).openConnection();
            out.setDoOutput(true);
            out.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            out.getOutputStream().write(body);
            byte[] answer = read(out.getInputStream());
            exchange.sendResponseHeaders(out.getResponseCode(), answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        relay.start();
        // Only requests made from here on pass the relay and are noted.
        AppConfig.apiUrl = "http://127.0.0.1:" + relay.getAddress().getPort() + "/admin/api.php";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) all.write(buffer, 0, n);
        return all.toByteArray();
    }

    @After
    public void stopRelay() {
        // The relay is null in tests that never call noteRequests. stop(0) closes it at once.
        if (relay != null) relay.stop(0);
    }
}
