/*
 * Applies each artist search response only while the fragment is attached, since getActivity() is
 * null once it is detached. Code "1" with results adds a page, "1" with none ends paging with a
 * no-artist message, and any other code shows a server error.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.callback.ArtistListCallback;
import app.model.Artist;

import online.syvanix.app.R;

/**
 * Handles artist search pages for SearchArtistsFragment.
 */
class ArtistSearchResultCallback implements ArtistListCallback {
    final SearchArtistsFragment artistsFragment;

    ArtistSearchResultCallback(SearchArtistsFragment artistsFragment) {
        this.artistsFragment = artistsFragment;
    }

    @Override
    public void onResult(String responseCode, ArrayList<Artist> artists) {
        if (artistsFragment.getActivity() != null) {
            if (responseCode.equals("1")) {
                // Only a non-empty page increments page, so a retry after an error or an empty
                // reply asks for the same page again.
                if (artists.size() != 0) {
                    artistsFragment.page++;
                    artistsFragment.artists.addAll(artists);
                    artistsFragment.showResults();
                } else {
                    artistsFragment.errorMessage = artistsFragment.getString(R.string.err_no_artist_found);
                    artistsFragment.noMoreData = true;
                    artistsFragment.updateEmptyState();
                }
            } else {
                artistsFragment.errorMessage = artistsFragment.getString(R.string.err_server);
                artistsFragment.updateEmptyState();
            }

            // Runs on every attached path, so the spinner always hides and the scroll listener may
            // request again.
            artistsFragment.progressBar.setVisibility(View.GONE);
            artistsFragment.loading = false;
        }
    }

    @Override
    public void onStart() {
        // The full-screen spinner replaces the list only before the first results; later pages
        // load under the rows already shown.
        if (artistsFragment.artists.size() == 0) {
            artistsFragment.artists.clear();
            artistsFragment.emptyView.setVisibility(View.GONE);
            artistsFragment.recycler.setVisibility(View.GONE);
            artistsFragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
