/*
 * Live search for the server playlist list: each text change filters the adapter while the search
 * view is expanded. Submit returns false, so the SearchView does its default handling.
 */
package online.syvanix.app;

import androidx.appcompat.widget.SearchView;

class SongByServerPlaylistQueryListener implements SearchView.OnQueryTextListener {
    private final SongByServerPlaylistActivity activity;

    SongByServerPlaylistQueryListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        // Skipped when there is no adapter yet or the search view is collapsed.
        if (!(this.activity.adapter == null || this.activity.searchView.isIconified())) {
            activity.adapter.getFilter().filter(newText);
            activity.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
