/*
 * When the consent flow finishes, tells the settings screen to refresh its consent switch.
 */
package online.syvanix.app;

import music.core.interfaces.ActionCallback;

class SettingConsentCallback implements ActionCallback {
    private final SettingActivity activity;

    SettingConsentCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.updateConsentSwitch();
    }
}
