/*
 * Receives the outcome of an artist list request for ArtistsFragment. onStart shows the spinner
 * only for a first, empty load. onResult either appends rows and advances the page, or records an
 * error message and shows the empty state.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.callback.ArtistListCallback;
import app.model.Artist;
import online.syvanix.app.R;

class ArtistResultHandler implements ArtistListCallback {

    final ArtistsFragment fragment;

    ArtistResultHandler(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result, ArrayList<Artist> artistList) {

        if (fragment.getActivity() != null) {

            // A result of "1" means success; any other value is treated as a server error.
            if (result.equals("1")) {

                if (artistList.size() != 0) {
                    // The page advances only after a non-empty page arrives, so a failed request
                    // asks for the same page again next time.
                    fragment.page++;
                    fragment.artists.addAll(artistList);
                    fragment.showResults();

                } else {
                    fragment.errorMessage = fragment.getString(R.string.err_no_artist_found);
                    fragment.noMoreData = true;
                    fragment.updateEmptyState();
                }

            } else {

                fragment.errorMessage = fragment.getString(R.string.err_server);
                fragment.updateEmptyState();

            }

            fragment.progressBar.setVisibility(View.GONE);
            fragment.loading = false;
        }

    }

    @Override
    public void onStart() {

        // The spinner replaces the grid only when nothing is shown yet; later pages load with the
        // grid still visible.
        if (fragment.artists.size() == 0) {

            fragment.artists.clear();

            fragment.emptyView.setVisibility(View.GONE);
            fragment.recycler.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }

    }
}
