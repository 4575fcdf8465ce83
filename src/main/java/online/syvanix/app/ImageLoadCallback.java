/*
 * Reacts to the result of a Picasso image load. On success it fades out the first image and fades
 * in the second. On error it fades out the first only if that image is not already fully
 * transparent.
 */
package online.syvanix.app;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {

    final ImageView secondImageView;
    final ImageView imageView;
    final BaseActivity activity;

    ImageLoadCallback(BaseActivity activity, ImageView imageView, ImageView secondImageView) {
        this.activity = activity;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
    }

    @Override
    public void onSuccess() {
        activity.fadeOut(imageView);
        activity.fadeIn(secondImageView);
    }

    @Override
    public void onError(Exception e) {
        if(imageView.getAlpha() != .0f){
            activity.fadeOut(imageView);
        }
    }
}
