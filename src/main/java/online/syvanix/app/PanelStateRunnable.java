/*
 * Posted check that reserves ad space in the sliding panel only when an ad view exists, its ad has
 * loaded and the panel is collapsed.
 */
package online.syvanix.app;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PanelStateRunnable implements Runnable {
    private final BaseActivity activity;

    PanelStateRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.adView != null && activity.adLoaded && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            activity.setPanelAdSpace(true);
        }
    }
}
