/*
 * Retry button handler that makes the songs fragment request its current page again.
 */
package app.ui;

import android.view.View;

class AllSongsRetryListener implements View.OnClickListener {
    final SongsFragment fragment;

    AllSongsRetryListener(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadSongs();
    }
}
