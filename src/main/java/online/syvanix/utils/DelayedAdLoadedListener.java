package online.syvanix.utils;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;

class DelayedAdLoadedListener extends AdListener {
        final AppHelper owner;
        final int position;
        final String songId;

        DelayedAdLoadedListener(AppHelper owner, int position, String songId) {
            this.owner = owner;
            this.position = position;
            this.songId = songId;
        }

        @Override
        public void onAdLoaded() {
            (new Handler()).postDelayed(new DelayedRefreshTask(this), 500L);
            super.onAdLoaded();
        }
    }
