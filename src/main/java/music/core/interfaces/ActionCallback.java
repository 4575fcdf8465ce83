/*
 * A single callback, run when an action has completed.
 */
package music.core.interfaces;

public interface ActionCallback {
    void onComplete();
}
