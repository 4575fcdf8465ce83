/*
 * Shows a song's saved user rating. A positive rating fills the bar and thanks the user, and any
 * other value presets the bar to five stars. The value is stored on the queue entry at the pager's
 * current page.
 */
package online.syvanix.app;

import android.widget.RatingBar;
import android.widget.TextView;

import music.app.interfaces.RatingListener;
import online.syvanix.utils.AppConfig;

class RatingResultListener implements RatingListener {

    final BaseActivity activity;
    final RatingBar ratingBar;
    final TextView thanksText;

    RatingResultListener(BaseActivity activity, RatingBar ratingBar, TextView thanksText) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.thanksText = thanksText;
    }

    @Override
    public void onResult(String response, String msg, int rating) {
        if (rating > 0) {
            ratingBar.setRating(rating);
            thanksText.setText(activity.getString(R.string.thanks_for_rating));
        }
        else {
            ratingBar.setRating(5.0f);
        }
        // A zero rating is written as well, so an unrated song's entry holds "0".
        AppConfig.currentSongs.get(activity.viewPager.getCurrentItem()).setUserRating(String.valueOf(rating));
    }

    @Override
    public void onStart() {

    }
}
