/*
 * Checks a rating tap before sending it. A zero rating asks the user to pick one, and no network
 * shows an offline notice. Otherwise the whole-star value goes to the activity's rating call.
 */
package online.syvanix.app;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

class RateClickListener implements View.OnClickListener {

    final BaseActivity activity;
    final RatingBar ratingBar;

    RateClickListener(BaseActivity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View view) {
        if (ratingBar.getRating() == 0) {
            Toast.makeText(activity, activity.getString(R.string.select_rating), Toast.LENGTH_SHORT).show();
        } else {
            if (activity.methods.isNetworkAvailable()) {
                // The float is cut to an int before it becomes text, so 4.5 becomes "4".
                activity.rateSong(String.valueOf((int) ratingBar.getRating()));
            } else {
                Toast.makeText(activity, activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
