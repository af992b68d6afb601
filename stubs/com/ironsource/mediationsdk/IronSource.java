// Stand-in for the IronSource ad SDK (an ad service, not served here). No network and no ads: it keeps
// the SDK's state (initialised, an interstitial loaded) and tells the listener what a real load and
// show would. A show opens and at once closes the interstitial.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.HashMap;
import java.util.Map;

public final class IronSource {
    public enum AD_UNIT {INTERSTITIAL}

    private static final Map<String, String> metaData = new HashMap<>();
    private static boolean initialized;
    private static boolean interstitialReady;
    private static LevelPlayInterstitialListener listener;

    private IronSource() {
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        if (!initialized) {
            if (listener != null) listener.onAdLoadFailed(new IronSourceError(508, "init not called"));
            return;
        }
        interstitialReady = true;
        if (listener != null) listener.onAdReady(new AdInfo(AD_UNIT.INTERSTITIAL.name()));
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        AdInfo adInfo = new AdInfo(AD_UNIT.INTERSTITIAL.name());
        if (!interstitialReady) {
            if (listener != null) listener.onAdShowFailed(new IronSourceError(509, "no ad loaded"), adInfo);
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
