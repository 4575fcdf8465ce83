/*
 * Passes rewarded-video ad events to the activity. Earning a reward grants it under the activity's
 * static reward tag, and closing the ad notifies the activity. All other ad events are ignored.
 */
package online.syvanix.app;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class RewardedVideoListener implements RewardedVideoAdListener {

    final BaseActivity activity;

    RewardedVideoListener(BaseActivity activity) {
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
        activity.onRewardedAdEvent();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The tag is a static field on BaseActivity, so it must be set before the ad is shown.
        activity.methods.giveReward(BaseActivity.rewardTag);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
