/*
 * Callbacks for a request's start and end, with status and user fields.
 */
package core.app.listener;

public interface LoginListener {
    void onStart();

    void onEnd(String status, String match, String msg, String userId, String userName);
}
