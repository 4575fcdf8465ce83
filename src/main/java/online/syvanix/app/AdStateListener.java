package online.syvanix.app;

class AdStateListener extends com.google.android.gms.ads.AdListener {
    private final BaseActivity activity;

    AdStateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.adLoaded = false;
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLoaded() {
        this.activity.adLoaded = true;
        super.onAdLoaded();
    }
}
