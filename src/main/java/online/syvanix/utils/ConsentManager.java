/*
 * Runs the ad consent flow. requestConsentUpdate fetches the consent status for the configured
 * publisher id, and the update listener may then call showConsentForm, which builds and loads a
 * form. The form callback displays the form through dismissForm once it has loaded, and closing or
 * failing ends with the callback given here.
 */
package online.syvanix.utils;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;

import java.net.MalformedURLException;
import java.net.URL;

import music.core.interfaces.ActionCallback;
import online.syvanix.app.R;

public class ConsentManager {
    Context context;
    private ConsentForm consentForm;
    ActionCallback callback;

    public ConsentManager(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Shows the form built by showConsentForm, and does nothing if no form has been built yet.
     */
    final void dismissForm() {
        if (this.consentForm != null) {
            this.consentForm.show();
        }
    }

    public void requestConsentUpdate() {
        ConsentInformation.getInstance(this.context).requestConsentInfoUpdate(new String[]{AppConfig.publisherId}, new ConsentUpdateListener(this));
    }

    public Boolean isInEea() {
        return ConsentInformation.getInstance(this.context).isRequestLocationInEeaOrUnknown();
    }

    public void showConsentForm() {
        // If the privacy policy string is not a valid URL, the form is built with a null URL.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(this.context.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The new form replaces any earlier one and only starts loading here; it is displayed
        // later, from the listener's onConsentFormLoaded.
        this.consentForm = new ConsentForm.Builder(this.context, privacyUrl).withListener(new ConsentFormCallback(this)).c().b().build();
        this.consentForm.load();
    }
}
