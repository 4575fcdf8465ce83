/*
 * Callbacks for a request's start and result, with status, message and an integer rating.
 */
package music.app.interfaces;

public interface RatingListener {
    void onStart();

    void onResult(String status, String msg, int rating);
}
