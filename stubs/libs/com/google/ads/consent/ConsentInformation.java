// Stand-in for the Google consent SDK's ConsentInformation (com.google.ads.consent, not served): only the members this app calls.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored consent status (UNKNOWN until set), kept in the app's SharedPreferences. The device is
 * never placed in the EEA, so no consent form is asked for.
 */
public class ConsentInformation {
    private static final String PREFS_NAME = "consent_information";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The information is all in the preferences, so a fresh view of them is as good as a shared one. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Requests the consent status for the publisher ids: the listener gets the stored status. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Called at once with the stored status, with no network request, unlike the Google SDK,
        // which asks its server and answers later.
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    /** Whether the request location is in the EEA or unknown: false here. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public ConsentStatus getConsentStatus() {
        String stored = preferences.getString(KEY_STATUS, null);
        if (stored != null) {
            for (ConsentStatus status : ConsentStatus.values()) {
                if (status.name().equals(stored)) {
                    return status;
                }
            }
        }
        return ConsentStatus.UNKNOWN;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }
}
