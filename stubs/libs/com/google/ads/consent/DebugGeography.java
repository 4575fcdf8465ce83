// Stand-in for the Google consent SDK's DebugGeography (com.google.ads.consent, not served): only the members this app calls.
package com.google.ads.consent;

/** Where the consent SDK places the device. */
public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
