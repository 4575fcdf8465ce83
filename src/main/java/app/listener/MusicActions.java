/*
 * Callbacks for a tapped item position and for a change in the shown data.
 */
package app.listener;

public interface MusicActions {
    void onItemClick(int position);

    void onDataChanged();
}
