/*
 * Records in the activity's adLoaded flag whether the banner ad last loaded or failed, and the
 * panel check reads that flag before reserving ad space.
 */
package online.syvanix.app;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    private final BaseActivity activity;

    BannerAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.adLoaded = false;
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        this.activity.adLoaded = true;
        super.onAdLoaded();
    }
}
