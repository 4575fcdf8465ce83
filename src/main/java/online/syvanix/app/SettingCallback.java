package online.syvanix.app;

import music.core.interfaces.ActionCallback;

class SettingCallback implements ActionCallback {
    private final SettingActivity activity;

    SettingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.updateConsentSwitch();
    }
}
