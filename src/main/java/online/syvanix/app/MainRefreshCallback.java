package online.syvanix.app;

import core.app.listener.CompleteListener;

/**
 * Loads a new interstitial ad once a refresh completes.
 */
class MainRefreshCallback implements CompleteListener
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
