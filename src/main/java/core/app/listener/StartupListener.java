/*
 * Callbacks for a request's start and end, with status and message.
 */
package core.app.listener;

public interface StartupListener {
    void onStart();

    void onEnd(String status, String msg);
}
