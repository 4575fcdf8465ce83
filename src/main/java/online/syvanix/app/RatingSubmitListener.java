/*
 * Shows a progress dialog when a rating submission starts. A "true" response toasts the server's
 * message and, unless it says "already", updates the current queue entry and rating bar. Any other
 * response shows a connection error, and the rating dialog closes in every case.
 */
package online.syvanix.app;

import android.app.ProgressDialog;
import android.widget.Toast;

import music.app.interfaces.RatingListener;
import online.syvanix.utils.AppConfig;

class RatingSubmitListener implements RatingListener {

    final ProgressDialog progressDialog;
    final String userRating;
    final BaseActivity activity;

    RatingSubmitListener(BaseActivity activity, ProgressDialog progressDialog, String userRating) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.userRating = userRating;
    }

    @Override
    public void onResult(String response, String msg, int rating) {
        // The dialog may already be gone, so it is dismissed only while it is showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (response.equals("true")) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            // The entry at the pager's position gets the new average, a rating count raised by one
            // (a total of "12" becomes "13") and the user's own rating.
            if (!msg.contains("already")) {
                AppConfig.currentSongs.get(activity.viewPager.getCurrentItem()).setAverageRating(String.valueOf(rating));
                AppConfig.currentSongs.get(activity.viewPager.getCurrentItem())
                        .setTotalRate(String.valueOf(Integer.parseInt(AppConfig.currentSongs.get(activity.viewPager.getCurrentItem()).getTotalRate()) + 1));
                AppConfig.currentSongs.get(activity.viewPager.getCurrentItem()).setUserRating(userRating);
                activity.ratingBar.setRating(rating);
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        activity.dialog.dismiss();
    }

    @Override
    public void onStart() {
        progressDialog.show();
    }
}
