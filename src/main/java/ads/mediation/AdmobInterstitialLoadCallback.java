/*
 * Delivers the outcome of one interstitial load to its AdmobInterstitial owner: it stores or
 * clears the owner's ad, then tells the owner's listener.
 */
package ads.mediation;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdmobInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdmobInterstitial owner;

    public AdmobInterstitialLoadCallback(AdmobInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        // With the ad cleared, isAdReady is false and a later showAd reports onAdFailed.
        owner.ad = null;
        owner.adListener.onAdFailed();
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        owner.ad = ad;
        // The show callback is attached before the listener hears onAdLoaded, so the events of an
        // immediate showAd reach FullScreenAdCallback.
        owner.ad.setFullScreenContentCallback(owner.showCallback);
        owner.adListener.onAdLoaded();
    }
}
