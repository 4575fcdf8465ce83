/*
 * Posted work that takes the ad space out of the activity's sliding panel by calling
 * setPanelAdSpace(false).
 */
package online.syvanix.app;

class HidePanelAdRunnable implements Runnable {
    private final BaseActivity activity;

    HidePanelAdRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.setPanelAdSpace(false);
    }
}
