/*
 * Ad listener that, once an ad loads, posts a DelayedItemClickTask built from this listener to run
 * 500 ms later. The Handler has no looper argument, so it posts to the thread delivering
 * onAdLoaded.
 */
package online.syvanix.utils;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;

class DelayedAdLoadedListener extends AdListener {
        final AppHelper owner;
        final int position;
        final String type;

        DelayedAdLoadedListener(AppHelper owner, int position, String type) {
            this.owner = owner;
            this.position = position;
            this.type = type;
        }

        @Override
        public void onAdLoaded() {
            (new Handler()).postDelayed(new DelayedItemClickTask(this), 500L);
            super.onAdLoaded();
        }
    }
