package app.ui;

import android.view.View;

/**
 * Reloads the searched songs when the retry button is pressed.
 */
class SearchSongsRetryListener implements View.OnClickListener {

    final SearchSongsFragment fragment;

    SearchSongsRetryListener(SearchSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // page is unchanged, so the page that failed is asked for again.
        fragment.loadSongs();

    }
}
