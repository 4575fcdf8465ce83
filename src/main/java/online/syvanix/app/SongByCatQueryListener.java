package online.syvanix.app;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the category song list as the search text changes. It does this only while the search
 * view is expanded and an adapter exists.
 */
class SongByCatQueryListener implements SearchView.OnQueryTextListener
{
    final SongByCatActivity activity;

    SongByCatQueryListener(SongByCatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view itself.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.adapter != null && !activity.searchView.isIconified()) {
            activity.adapter.getFilter().filter(newText);
            activity.adapter.notifyDataSetChanged();
        }
        // Returns true even when nothing was filtered, marking the change as handled.
        return true;
    }
}
