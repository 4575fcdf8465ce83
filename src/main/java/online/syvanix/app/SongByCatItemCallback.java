package online.syvanix.app;

import core.app.listener.ItemClickListener;

/**
 * Item taps in the category list go to the helper's interstitial ad routine along with the
 * position.
 */
class SongByCatItemCallback implements ItemClickListener
{
    final SongByCatActivity activity;

    SongByCatItemCallback(SongByCatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemZero() {
    }

    @Override
    public void onClick(int positon) {
        activity.helper.showInterAd(positon,"");
    }
}
