package online.syvanix.app;

import app.listener.MusicActions;

/**
 * Handles playlist item events; onDataChanged shows the empty message once the playlist is empty.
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
    public void onItemClick(int position) {
        activity.helper.trackAndShowAd(position,"");
    }
}
