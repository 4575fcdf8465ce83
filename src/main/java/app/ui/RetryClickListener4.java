package app.ui;

import android.view.View;

/**
 * Reloads the album songs when the retry button is pressed.
 */
class RetryClickListener4 implements View.OnClickListener {

    final SearchSongsFragment fragment;

    RetryClickListener4(SearchSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadSongs();

    }
}
