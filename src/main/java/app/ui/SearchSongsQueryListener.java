/*
 * Starts a new song search on submit when the network is available, resetting paging and the song
 * list; otherwise it shows a short toast.
 */
package app.ui;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;

class SearchSongsQueryListener implements SearchView.OnQueryTextListener {

    final SearchSongsFragment fragment;

    SearchSongsQueryListener(SearchSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        if (fragment.apiClient.isNetworkAvailable()) {
            // Page 1 and refreshing false make the result handler treat the response as a fresh
            // list and skip the queue sync.
            fragment.page = 1;
            fragment.refreshing = false;
            // Spaces are encoded before the query is stored globally; for example, "foo bar"
            // becomes "foo%20bar".
            AppConfig.lastQuery = query.replace(" ", "%20");
            fragment.songs.clear();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.loadSongs();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(
                    R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
