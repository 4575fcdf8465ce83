/*
 * Animator listener whose start and end callbacks are both empty, so attaching it changes nothing
 * beyond keeping a reference to the owning AppHelper.
 */
package online.syvanix.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
        final AppHelper owner;

    AnimatorCallbackAdapter(AppHelper owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }
    }
