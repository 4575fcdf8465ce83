/*
 * A single callback for a tap that gives both its position and an id.
 */
package app.listener;

public interface EventSink {
    void onItemClick(int position, String id);
}
