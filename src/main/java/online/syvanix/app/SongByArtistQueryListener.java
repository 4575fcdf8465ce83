/*
 * Filters the activity's song adapter on each search text change, only when the adapter exists and
 * the search view is expanded; returning false on submit leaves the submission to SearchView's
 * default handling.
 */
package online.syvanix.app;

import androidx.appcompat.widget.SearchView;

class SongByArtistQueryListener implements SearchView.OnQueryTextListener {
    final SongByArtistActivity activity;

    SongByArtistQueryListener(SongByArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.songAdapter != null && !activity.searchView.isIconified()) {
            activity.songAdapter.getFilter().filter(newText);
            activity.songAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
