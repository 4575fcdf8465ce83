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

    final void dismissForm() {
        if (this.consentForm != null) {
            this.consentForm.b();
        }
    }

    public void requestConsentUpdate() {
        ConsentInformation.a(this.context).a(new String[]{AppConfig.publisherId}, new ConsentUpdateListener(this));
    }

    public Boolean isInEea() {
        return ConsentInformation.a(this.context).d();
    }

    public void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(this.context.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        this.consentForm = new ConsentForm.Builder(this.context, privacyUrl).a(new ConsentFormCallback(this)).c().b().a();
        this.consentForm.a();
    }
}
