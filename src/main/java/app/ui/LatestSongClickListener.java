/*
 * Forwards a latest-songs tap to the fragment's api.trackAndShowAd with an empty string;
 * onDataChanged is left empty.
 */
package app.ui;

import app.listener.MusicActions;

class LatestSongClickListener implements MusicActions {
    final LatestFragment latest;

    LatestSongClickListener(LatestFragment latest) {
        this.latest = latest;
    }

    @Override
    public void onItemClick(int position) {
        latest.api.trackAndShowAd(position, "");
    }

    @Override
    public void onDataChanged() {
    }
}
