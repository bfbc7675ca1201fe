// Stand-in for the IronSource SDK (interstitials): init is at once, every load answers "no fill".
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    private static InterstitialListener interstitialListener;
    private static String appKey;
    private static boolean consent;

    public static void init(Activity activity, String key) {
        appKey = key;
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    /**
     * Unlike the SDK, which requests an ad, every call here posts onInterstitialAdLoadFailed to
     * the main looper, so onInterstitialAdReady never comes.
     */
    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
                }
            }
        });
    }

    // Nothing is ever loaded here.
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
        }
    }
}
