package online.syvanix.app;

class AdListener implements com.google.android.gms.ads.f.d_2 {

    final BaseActivity activity;

    AdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void E() {

    }

    @Override
    public void P() {

    }

    @Override
    public void R() {
        // Forwarded to the activity; the reward itself is granted in the reward callback.
        activity.onRewardedAdEvent();
    }

    @Override
    public void V() {

    }

    @Override
    public void c(int i) {

    }

    @Override
    public void a(com.google.android.gms.ads.f.b_2 reward) {
        // Grants the reward under the tag stored on the base activity.
        activity.methods.giveReward(BaseActivity.rewardTag);
    }

    @Override
    public void k() {

    }

    @Override
    public void l() {

    }
}
