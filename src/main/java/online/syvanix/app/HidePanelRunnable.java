package online.syvanix.app;

class HidePanelRunnable implements Runnable {
    private final BaseActivity activity;

    HidePanelRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.setPanelExpanded(false);
    }
}
