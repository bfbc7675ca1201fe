/*
 * Adapts an Audience Network InterstitialAd to the AdProvider contract. loadAd waits for
 * FacebookInitializer, then registers this object as the SDK listener. The SDK callbacks pass
 * errors, loads, displays and dismissals on to adListener as onAdFailed, onAdLoaded, onAdShown and
 * onAdClosed, and clicks and impressions are ignored. loadAd only uses the SDK ad object in
 * interstitialAd when it is set.
 */
package ads.mediation;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import iart.com.mymediation.FacebookInitializer;

/**
 * Audience Network interstitial; its events go to adListener.
 */
public final class FacebookInterstitial extends AdProvider implements InterstitialAdListener {
    public InterstitialAd interstitialAd;

    public FacebookInterstitial(Activity activity, AdCallback adListener) {
        super(activity, adListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Nulled so isAdReady turns false and a load still waiting on SDK init does nothing.
            interstitialAd = null;
        }
    }

    @Override
    public boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public void loadAd() {
        // Loading waits until the SDK is initialized.
        FacebookInitializer.runWhenInitialized(((Activity) activity).getApplication(), new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null)
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(FacebookInterstitial.this).build());
            }
        });
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            interstitialAd.show();
        } else {
            // An ad that is not ready reports a failure rather than nothing, so the listener is
            // not left waiting for a close.
            adListener.onAdFailed();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adListener.onAdFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adListener.onAdLoaded();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        adListener.onAdShown();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        adListener.onAdClosed();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
