/*
 * Filters the offline song list as the search text changes, but only when an adapter exists and
 * the search view is expanded. Returning false on submit leaves a submitted query to SearchView's
 * default handling.
 */
package online.syvanix.app;

import androidx.appcompat.widget.SearchView;

class OfflineSearchQueryListener implements SearchView.OnQueryTextListener {

    final SongByOfflineActivity activity;

    OfflineSearchQueryListener(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.adapter != null) {
            if (!activity.searchView.isIconified()) {
                activity.adapter.getFilter().filter(newText);
                activity.adapter.notifyDataSetChanged();
            }
        }
        return true;
    }
}
