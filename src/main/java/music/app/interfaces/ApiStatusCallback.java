/*
 * Callbacks for a request's start and end, with status, success and message strings.
 */
package music.app.interfaces;

public interface ApiStatusCallback {
    void onStart();

    void onEnd(String status, String success, String msg);
}
