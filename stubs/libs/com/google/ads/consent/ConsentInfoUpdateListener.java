// Stand-in for the Google consent SDK's ConsentInfoUpdateListener (com.google.ads.consent, not served): only the members this app calls.
package com.google.ads.consent;

/** Answer to {@link ConsentInformation#a(String[], ConsentInfoUpdateListener)}. */
public interface ConsentInfoUpdateListener {
    /** The consent status was obtained. */
    void a(ConsentStatus consentStatus);

    /** The status could not be obtained. */
    void a(String errorDescription);
}
