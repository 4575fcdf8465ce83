// Stand-in for the Google consent SDK's ConsentStatus (com.google.ads.consent, not served): only the members this app calls.
package com.google.ads.consent;

/** The user's consent to personalized ads. */
public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
