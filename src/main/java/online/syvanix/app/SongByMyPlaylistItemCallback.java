package online.syvanix.app;

import app.listener.MusicActions;

/**
 * Handles playlist item events; onItemZero switches to the empty layout.
 */
class SongByMyPlaylistItemCallback implements MusicActions
{
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistItemCallback(SongByMyPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        activity.setEmpty();
    }

    @Override
    public void onItemClick(int positon) {
        activity.helper.trackAndShowAd(positon,"");
    }
}
