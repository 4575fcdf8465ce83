package online.syvanix.app;

import androidx.appcompat.widget.SearchView;

/**
 * Filters this playlist's songs as the search text changes, only while the search view is expanded
 * and an adapter exists.
 */
class SongByMyPlaylistQueryListener implements SearchView.OnQueryTextListener
{
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistQueryListener(SongByMyPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.adapter != null && !activity.searchView.isIconified()) {
            activity.adapter.getFilter().filter(newText);
            activity.adapter.notifyDataSetChanged();
        }
        // Returns true whether or not filtering ran.
        return true;
    }
}
