package online.syvanix.app;

class AdStateListener extends com.google.android.gms.ads.b_2 {
    private final BaseActivity activity;

    AdStateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
        this.activity.adLoaded = false;
        super.a(i);
    }

    @Override
    public void d() {
        this.activity.adLoaded = true;
        super.d();
    }
}
