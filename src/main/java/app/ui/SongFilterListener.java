package app.ui;

import androidx.appcompat.widget.SearchView;

class SongFilterListener implements SearchView.OnQueryTextListener {

    final OfflineAlbumsFragment fragment;

    SongFilterListener(OfflineAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters the adapter on each keystroke unless the search view reports c(); returns true to
     * mark the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String st) {
        if (fragment.adapter != null) {
            if (!fragment.searchView.isIconified()) {
                fragment.adapter.getFilter().filter(st);
                fragment.adapter.notifyDataSetChanged();
            }
        }
        return true;
    }
}
