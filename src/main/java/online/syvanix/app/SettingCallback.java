package online.syvanix.app;

class SettingCallback implements music.core.interfaces.ActionCallback {
    private final SettingActivity activity;

    SettingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.updateConsentSwitch();
    }
}
