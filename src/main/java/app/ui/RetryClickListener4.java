package app.ui;

import android.view.View;

/**
 * Reloads the album songs when the retry button is pressed.
 */
class RetryClickListener4 implements View.OnClickListener {

    final AlbumSongsFragment fragment;

    RetryClickListener4(AlbumSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadSongs();

    }
}
