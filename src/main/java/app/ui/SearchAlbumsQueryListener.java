/*
 * Restarts the album search for each submitted query. With network, it resets paging to page 1,
 * stores the query, empties the list and reloads. Without network, it only shows a toast.
 */
package app.ui;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

class SearchAlbumsQueryListener implements SearchView.OnQueryTextListener {
    final SearchAlbumsFragment owner;

    SearchAlbumsQueryListener(SearchAlbumsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false leaves per-keystroke changes to the SearchView's default handling;
        // nothing is searched until submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (owner.api.isNetworkAvailable()) {
            owner.page = 1;
            owner.fresh = false;
            // Spaces are encoded for the request, so "new age" becomes "new%20age".
            AppConfig.lastQuery = query.replace(" ", "%20");
            owner.albums.clear();
            // The adapter may not exist yet on the first search, hence the null check.
            if (owner.adapter != null) owner.adapter.notifyDataSetChanged();
            owner.loadAlbums();
        } else {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
