package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the favourites adapter as the user types.
 */
class FavouriteQueryListener implements SearchView.OnQueryTextListener {
    /**
     * songsAdapter and searchView are read straight from the fragment; searchView is assigned when
     * the options menu is built.
     */
    final FavouriteSongsFragment owner;

    FavouriteQueryListener(FavouriteSongsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view default.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering is skipped until the adapter exists and while the search view is iconified.
        if (owner.songsAdapter != null && !owner.searchView.isIconified()) {
            owner.songsAdapter.getFilter().filter(newText);
            owner.songsAdapter.notifyDataSetChanged();
        }
        // Returning true marks the change as handled.
        return true;
    }
}
