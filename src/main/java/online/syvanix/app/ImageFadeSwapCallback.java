/*
 * Picasso load callback that swaps two image views once an image arrives: it hides the first view
 * and shows the second.
 */
package online.syvanix.app;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class ImageFadeSwapCallback implements Callback {
    private final BaseActivity activity;
    private final ImageView imageView;
    private final ImageView secondaryImageView;

    ImageFadeSwapCallback(BaseActivity activity, ImageView imageView, ImageView secondaryImageView) {
        this.activity = activity;
        this.imageView = imageView;
        this.secondaryImageView = secondaryImageView;
    }

    @Override
    public void onSuccess() {
        activity.hideView(imageView);
        activity.showView(secondaryImageView);
    }

    @Override
    public void onError(Exception e) {
        // On failure the second view is left as it is, and the first view is hidden only if it is
        // not already fully transparent.
        if (imageView.getAlpha() != 0) {
            activity.hideView(imageView);
        }
    }
}
