package app.ui;

import android.view.View;

/**
 * Retry button on the error views; reloads the current page.
 */
class RetryClickListener2 implements View.OnClickListener {
    final SongsFragment fragment;

    RetryClickListener2(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadSongs();
    }
}
