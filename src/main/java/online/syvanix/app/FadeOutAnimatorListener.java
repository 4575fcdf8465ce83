/*
 * Ends a fade-out by making the image view fully transparent when the animator reports its end.
 * Start and repeat events do nothing, and so does the cancel callback.
 */
package online.syvanix.app;

import android.animation.Animator;
import android.widget.ImageView;

class FadeOutAnimatorListener implements Animator.AnimatorListener {

    final ImageView view;
    final BaseActivity activity;

    FadeOutAnimatorListener(BaseActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setAlpha(0f);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
