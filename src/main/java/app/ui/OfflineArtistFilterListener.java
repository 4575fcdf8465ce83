package app.ui;

import androidx.appcompat.widget.SearchView;

class OfflineArtistFilterListener implements SearchView.OnQueryTextListener {

    final OfflineArtistsFragment fragment;

    OfflineArtistFilterListener(OfflineArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters only when an adapter exists and the search view passes the c() check. Returns true
     * to mark the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(s);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
