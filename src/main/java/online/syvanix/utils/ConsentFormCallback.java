/*
 * Listener for the consent form's lifecycle: once the form loads, it asks the manager to display
 * it. When the form closes or fails, it reports completion through the manager's callback.
 */
package online.syvanix.utils;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentFormCallback extends ConsentFormListener {
    private final ConsentManager manager;

    ConsentFormCallback(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override
    public void onConsentFormLoaded() {
        this.manager.dismissForm();
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        // An error still completes the flow, so the caller's callback is not left waiting.
        Log.d("errorDescription", errorDescription);
        this.manager.callback.onComplete();
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        Log.d("consentStatus_form", consentStatus.toString());
        this.manager.callback.onComplete();
    }

    @Override
    public void onConsentFormOpened() {
    }
}
