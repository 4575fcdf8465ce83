/*
 * Passes a tapped song's position to the activity's helper through trackAndShowAd, with an empty
 * second argument. Data changes are ignored.
 */
package online.syvanix.app;

import app.listener.MusicActions;

class SongByCatItemCallback implements MusicActions
{
    final SongByCatActivity activity;

    SongByCatItemCallback(SongByCatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onItemClick(int position) {
        activity.helper.trackAndShowAd(position,"");
    }
}
