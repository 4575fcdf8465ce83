/*
 * Starts a new artist search on submit when the network is available. It resets page to 1, clears
 * refreshing and the result list, and stores the query in AppConfig.lastQuery with spaces as "%20"
 * before loading. Without a network it only shows a toast. Submit returns true as handled, while
 * text changes return false.
 */
package app.ui;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

class ArtistSearchSubmitListener implements SearchView.OnQueryTextListener {
    final SearchArtistsFragment artistsFragment;

    ArtistSearchSubmitListener(SearchArtistsFragment artistsFragment) {
        this.artistsFragment = artistsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (artistsFragment.apiClient.isNetworkAvailable()) {
            artistsFragment.page = 1;
            artistsFragment.refreshing = false;
            AppConfig.lastQuery = query.replace(" ", "%20");
            artistsFragment.artists.clear();
            // The adapter is null until the first results create it, so it is only told of the
            // cleared list when it exists.
            if (artistsFragment.adapter != null) {
                artistsFragment.adapter.notifyDataSetChanged();
            }
            // The new search uses AppConfig.lastQuery with spaces as "%20".
            artistsFragment.loadResults();
        } else {
            Toast.makeText(artistsFragment.getActivity(), artistsFragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

}
