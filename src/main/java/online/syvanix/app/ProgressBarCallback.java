package online.syvanix.app;

import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

/**
 * Picasso callback that hides the progress bar whether the image load succeeds or fails.
 */
class ProgressBarCallback implements Callback {
    final BaseActivity.NowPlayingPagerAdapter imageLoader;
    final ProgressBar progressBar;

    ProgressBarCallback(BaseActivity.NowPlayingPagerAdapter loader, ProgressBar progressbar) {
        imageLoader = loader;
        progressBar = progressbar;
    }

    @Override
    public void onError(Exception exception) {
        // 8 is View.GONE, so the bar takes no space once loading ends.
        progressBar.setVisibility(8);
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(8);
    }
}
