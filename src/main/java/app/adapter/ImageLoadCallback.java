/*
 * Picasso callback that makes the given view visible once its image loads; a failed load leaves
 * the view's visibility as it was.
 */
package app.adapter;

import android.view.View;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {

    final BannerAdapter adapter;

    final View view;

    ImageLoadCallback(BannerAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception ex) {
    }
}
