package online.syvanix.app;

import core.app.listener.ItemClickListener;

/**
 * Handles playlist item events; onItemZero switches to the empty layout.
 */
class SongByMyPlaylistItemCallback implements ItemClickListener
{
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistItemCallback(SongByMyPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemZero() {
        activity.setEmpty();
    }

    @Override
    public void onClick(int positon) {
        activity.helper.showInterAd(positon,"");
    }
}
