/*
 * Gesture listener that returns true only on single tap-up, so ItemClickTouchListener's detector
 * reports a tap's up event as handled.
 */
package online.syvanix.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        final ItemClickTouchListener owner;

        SingleTapListener(ItemClickTouchListener owner) {
            this.owner = owner;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
