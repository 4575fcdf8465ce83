// Stand-in for the Google consent SDK's ConsentInfoUpdateListener (com.google.ads.consent, not served): only the members this app calls.
package com.google.ads.consent;

/** Answer to {@link ConsentInformation#requestConsentInfoUpdate(String[], ConsentInfoUpdateListener)}. */
public interface ConsentInfoUpdateListener {
    /** The consent status was obtained. */
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    /** The status could not be obtained. */
    void onFailedToUpdateConsentInfo(String errorDescription);
}
