package online.syvanix.app;

import app.listener.MusicActions;

/**
 * Song taps on the artist screen go to the helper's interstitial ad routine, which then plays
 * through SongByArtistPlayCallback.
 */
class ArtistSongsListener implements MusicActions {
    private final SongByArtistActivity activity;

    ArtistSongsListener(SongByArtistActivity activity) {
        this.activity = activity;
    }

    /**
     * Data changes on the artist screen need no action here.
     */
    @Override
    public void onDataChanged() {
    }

    @Override
    public void onItemClick(int position) {
        // Only the tapped position is passed on; the ad routine handles playing.
        activity.displayHelper.trackAndShowAd(position, "");
    }
}
