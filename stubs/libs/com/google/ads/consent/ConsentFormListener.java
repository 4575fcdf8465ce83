// Stand-in for the Google consent SDK's ConsentFormListener (com.google.ads.consent, not served): only the members this app calls.
package com.google.ads.consent;

/** Events of a {@link ConsentForm}. */
public abstract class ConsentFormListener {
    /** The form finished loading. */
    public abstract void onConsentFormLoaded();

    /** The form could not be loaded or shown. */
    public abstract void onConsentFormError(String errorDescription);

    /** The form was closed with the user's choice. */
    public abstract void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    /** The form was opened. */
    public abstract void onConsentFormOpened();
}
