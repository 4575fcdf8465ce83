package online.syvanix.app;

import music.core.interfaces.ActionCallback;

/**
 * Loads a new interstitial ad once the consent flow completes.
 */
class MainConsentCallback implements ActionCallback
{
    final MainActivity activity;

    MainConsentCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs after the consent flow, so the interstitial is requested only then.
     */
    @Override
    public void onComplete() {
        activity.appUtils.loadInterstitialAd();
    }
}
