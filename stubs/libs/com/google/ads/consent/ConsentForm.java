// Stand-in for the Google consent SDK's ConsentForm (com.google.ads.consent, not served): only the members this app calls.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/** A consent form that is never available here: loading or showing it reports an error to its listener. */
public class ConsentForm {
    private static final String UNAVAILABLE = "The consent form is not available in this build.";

    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        this.listener = builder.listener;
    }

    /** Loads the form: always fails. */
    public void load() {
        if (listener != null) {
            listener.onConsentFormError(UNAVAILABLE);
        }
    }

    /** Shows the form: it was never loaded, so this fails too. */
    public void show() {
        if (listener != null) {
            listener.onConsentFormError(UNAVAILABLE);
        }
    }

    public static class Builder {
        private ConsentFormListener listener;

        /**
         * The context and URL are ignored; the SDK's builder keeps them to load the form.
         */
        public Builder(Context context, URL privacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** A form option; it has no effect since the form is never shown. */
        public Builder b() {
            return this;
        }

        /** A form option; it has no effect since the form is never shown. */
        public Builder c() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
