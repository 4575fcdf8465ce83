package online.syvanix.app;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class ImageLoadCallback2 implements Callback {
    private final BaseActivity activity;
    private final ImageView imageView;
    private final ImageView secondaryImageView;

    ImageLoadCallback2(BaseActivity activity, ImageView image, ImageView image3) {
        this.activity = activity;
        this.imageView = image;
        this.secondaryImageView = image3;
    }

    @Override
    public void onSuccess() {
        activity.hideView(imageView);
        activity.showView(secondaryImageView);
    }

    @Override
    public void onError(Exception e) {
        if (imageView.getAlpha() != 0) {
            activity.hideView(imageView);
        }
    }
}
