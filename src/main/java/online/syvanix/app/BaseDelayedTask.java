package online.syvanix.app;

/**
 * Runnable that calls afterDelay on the activity.
 */
class BaseDelayedTask implements Runnable
{
    final BaseActivity activity;

    BaseDelayedTask(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.afterDelay();
    }
}
