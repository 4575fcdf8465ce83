/*
 * Picks the next consent step from the fetched status. An unknown status, when the location is in
 * the EEA or unknown, opens the form. A personalized or non-personalized status, an unknown status
 * elsewhere, or a failed fetch calls the completion callback right away.
 */
package online.syvanix.utils;

import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentUpdateListener implements ConsentInfoUpdateListener {
    private final ConsentManager manager;

    ConsentUpdateListener(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override
    public void onFailedToUpdateConsentInfo(String error) {
        this.manager.callback.onComplete();
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Log.d("consentStatus", consentStatus.toString());
        switch (consentStatus) {
            case UNKNOWN:
                if (ConsentInformation.getInstance(this.manager.context).isRequestLocationInEeaOrUnknown()) {
                    this.manager.showConsentForm();
                    break;
                }
                // no form shown: continue with the callback below
            case PERSONALIZED:
            case NON_PERSONALIZED:
                this.manager.callback.onComplete();
                break;
            // Any other status ends here without calling the callback.
            default:
                break;
        }
    }
}
