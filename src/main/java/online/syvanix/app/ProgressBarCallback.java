/*
 * A Picasso load callback that hides the given progress bar with GONE whether the image load
 * succeeds or fails; the pager adapter passed in is only stored.
 */
package online.syvanix.app;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

class ProgressBarCallback implements Callback {
    final BaseActivity.NowPlayingPagerAdapter imageLoader;
    final ProgressBar progressBar;

    ProgressBarCallback(BaseActivity.NowPlayingPagerAdapter loader, ProgressBar progressbar) {
        imageLoader = loader;
        progressBar = progressbar;
    }

    @Override
    public void onError(Exception exception) {
        // The bar takes no space once loading ends.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
    }
}
