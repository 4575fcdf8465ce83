package online.syvanix.app;

import music.core.interfaces.ActionCallback;

/**
 * Loads a new interstitial ad once a refresh completes.
 */
class MainRefreshCallback implements ActionCallback
{
    final MainActivity activity;

    MainRefreshCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.appUtils.loadInterstitialAd();
    }
}
