// Stand-in for the IronSource ad SDK (an ad service, not served here). No network and no ads: it keeps
// the SDK's state (initialised, an interstitial loaded) and tells the listener what a real load and
// show would. A show opens and at once closes the interstitial.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public final class IronSource {
    public enum AD_UNIT {INTERSTITIAL}

    private static boolean initialized;
    private static boolean interstitialReady;
    private static LevelPlayInterstitialListener listener;

    private IronSource() {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        if (!initialized) {
            if (listener != null) listener.onAdLoadFailed(new IronSourceError());
            return;
        }
        interstitialReady = true;
        if (listener != null) listener.onAdReady(new AdInfo());
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        AdInfo adInfo = new AdInfo();
        if (!interstitialReady) {
            if (listener != null) listener.onAdShowFailed(new IronSourceError(), adInfo);
            return;
        }
        interstitialReady = false;
        if (listener != null) {
            listener.onAdOpened(adInfo);
            listener.onAdShowSucceeded(adInfo);
            listener.onAdClosed(adInfo);
        }
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
