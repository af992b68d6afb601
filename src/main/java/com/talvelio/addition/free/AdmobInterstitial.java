/*
 * Wraps the IronSource interstitial unit. initAds sets consent and child-directed metadata, starts
 * the SDK for interstitials only and registers a listener. Each instance asks for a load when it
 * is built, and showAd displays a ready ad and then blocks further shows for DELAY_SEC seconds.
 * The block flag and its handler are static, so all instances share the cooldown.
 */
package com.talvelio.addition.free;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class AdmobInterstitial {
    private static final String appKey = "YOUR_IRONSOURCE_APP_KEY";

    private static Handler handler = new Handler(Looper.getMainLooper());
    private static boolean adBlock = false;
    private static long DELAY_SEC = 120;

    private String mAdId;
    private final Context context;

    AdmobInterstitial(Context context, String id) {
        mAdId = id;
        this.context = context;
        loadAd();
    }

    public static void initAds(AppCompatActivity activity) {

        // These flags are set before IronSource.init so they are in place when the SDK starts.
        IronSource.setMetaData("do_not_sell", "true");
        IronSource.setMetaData("AdMob_TFCD", "true");
        IronSource.setMetaData("is_deviceid_optout", "true");
        IronSource.setMetaData("is_child_directed", "true");
        IronSource.setMetaData("AdMob_MaxContentRating", "MAX_AD_CONTENT_RATING_G");
        IronSource.setMetaData("UnityAds_coppa", "true");

        IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL);

        // Every callback is empty, so load and show outcomes are not acted on; readiness is polled
        // through isInterstitialReady instead.
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {

            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {

            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {

            }
        });
    }

    public void loadAd() {
        // Skips a new request while an ad is already waiting to be shown.
        if (isLoaded()) {
            return;
        }
        IronSource.loadInterstitial();
    }

    public boolean isLoaded() {
        return IronSource.isInterstitialReady();
    }

    void showAd() {

        // Show at most one interstitial per DELAY_SEC seconds
        if (isLoaded() && !adBlock) {
            IronSource.showInterstitial();
            adBlock = true;
            // DELAY_SEC is in seconds, so 120 becomes 120000 ms; the reset runs on the main thread
            // because the handler is bound to the main looper.
            handler.postDelayed(() -> adBlock = false, DELAY_SEC * 1000);
        }
    }
}
