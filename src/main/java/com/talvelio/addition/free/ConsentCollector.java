/*
 * Loads a consent form as soon as the collector is constructed, shows it once loading finishes if
 * the activity is still running, and records the user's choice in private preferences when the
 * form closes. Calls run in a fixed chain: the constructor calls load, the loaded callback calls
 * showForm, and the closed callback calls formClosed.
 */
package com.talvelio.addition.free;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

class ConsentCollector {
    private AppCompatActivity activity;
    private ConsentForm form;

    ConsentCollector(AppCompatActivity activity) {
        this.activity = activity;
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/policy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(activity, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {}

                    @Override
                    public void onConsentFormClosed(ConsentStatus status, Boolean t) {
                        formClosed(status);
                    }

                    // Opened and error events are ignored, so a failed load never shows the form
                    // and writes no preference.
                    @Override
                    public void onConsentFormError(String s) {}
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // The form is only shown from onConsentFormLoaded, never directly after this call.
        form.load();
    }

    private void formClosed(ConsentStatus status) {
        // apply writes the change without blocking the calling thread.
        SharedPreferences.Editor editor = activity.getSharedPreferences("ADS_CONSENT", Context.MODE_PRIVATE).edit();
        // "npa" marks that only non-personalized ads may be requested
        if (status == ConsentStatus.NON_PERSONALIZED) {
            editor.putBoolean("npa", true);
        } else if (status == ConsentStatus.PERSONALIZED) {
            editor.remove("npa");
        }
        // UNKNOWN writes nothing, so an earlier npa value stays as it was.
        editor.apply();
    }

    private void showForm() {
        // The loaded callback can arrive after the activity has begun finishing, and in that case
        // the form is not shown.
        if (activity != null && !activity.isFinishing()) {
            form.show();
        }
    }
}
