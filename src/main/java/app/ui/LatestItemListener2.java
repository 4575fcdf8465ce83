package app.ui;

import app.listener.MusicActions;

/**
 * Item taps in the latest songs list go straight to trackAndShowAd with the tapped position.
 */
class LatestItemListener2 implements MusicActions {
    final LatestFragment latest;

    LatestItemListener2(LatestFragment latest) {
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
