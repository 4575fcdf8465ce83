package online.syvanix.app;

/**
 * Runnable that calls updateProgress on the activity.
 */
class PlayerProgressTask implements Runnable
{
    final BaseActivity activity;

    PlayerProgressTask(BaseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Each run updates the progress once; any repeat depends on whoever posts it.
     */
    @Override
    public void run() {
        activity.updateProgress();
    }
}
