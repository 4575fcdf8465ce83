package online.syvanix.app;

class AdListener implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

    final BaseActivity activity;

    AdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Forwarded to the activity; the reward itself is granted in the reward callback.
        activity.onRewardedAdEvent();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
        // Grants the reward under the tag stored on the base activity.
        activity.methods.giveReward(BaseActivity.rewardTag);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
