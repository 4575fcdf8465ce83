/*
 * Ends a fade by setting the image view's alpha to 0.3 when the animator reports its end. Start
 * and repeat events do nothing, and so does the cancel callback.
 */
package online.syvanix.app;

import android.animation.Animator;
import android.widget.ImageView;

class FadeInAnimatorListener implements Animator.AnimatorListener {

    final ImageView view;
    final BaseActivity activity;

    FadeInAnimatorListener(BaseActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setAlpha(.3f);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
