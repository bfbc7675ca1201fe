/*
 * Receives the result of one app-open load for its AdmobAppOpen owner, updates the shared static
 * ad and passes the outcome on to the owner's listener.
 */
package ads.mediation;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AdmobAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdmobAppOpen owner;

    public AdmobAppOpenLoadCallback(AdmobAppOpen owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.d("InterstitialAdmobAppOpen", "Ad failed to load. Error Code " + loadAdError.getMessage() + "- " + loadAdError.getCode());
        // Clearing the shared ad makes isAdReady false and keeps showAd from using an ad from an
        // earlier load.
        AdmobAppOpen.appOpenAd = null;
        owner.adListener.onAdFailed();
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        Log.d("InterstitialAdmobAppOpen", "App Open Ad Loaded");
        // loaded and the ad are both set before the listener hears onAdLoaded, so a listener that
        // calls showAd right away passes both checks.
        owner.loaded = true;
        AdmobAppOpen.appOpenAd = ad;
        owner.adListener.onAdLoaded();
    }
}
