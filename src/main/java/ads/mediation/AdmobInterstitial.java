/*
 * Wraps one AdMob interstitial for an activity. loadAd prepares a FullScreenAdCallback of kind 0
 * and a load callback, then schedules an InterstitialLoadTask through AdMobInitializer with a weak
 * reference to this provider. A successful load stores the ad and attaches the show callback,
 * which clears the ad once it is on screen, so each loaded ad can be shown once.
 */
package ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import iart.com.mymediation.AdMobInitializer;

import java.lang.ref.WeakReference;

public final class AdmobInterstitial extends AdProvider {
    public String adUnitId;
    public AdmobInterstitialLoadCallback loadCallback;
    public boolean destroyed;

    public AdmobInterstitial(Activity activity, AdCallback adListener) {
        super(activity, adListener);
    }

    @Override
    public final void destroy() {
        // Set first, so a load task still queued finds the provider destroyed and skips its
        // request.
        destroyed = true;
        if (ad != null) {
            ad = null;
            loadCallback = null;
            showCallback = null;
        }
        super.destroy();
    }

    public InterstitialAd ad;
    public FullScreenAdCallback showCallback;

    @Override
    public final boolean isAdReady() {
        // Set by a successful load and cleared on show, on load failure and on destroy.
        return ad != null;
    }

    @Override
    public final void loadAd() {
        // Both callbacks exist before scheduling, since the task and the load callback read them
        // from these fields.
        showCallback = new FullScreenAdCallback(this, 0);
        loadCallback = new AdmobInterstitialLoadCallback(this);
        WeakReference<AdmobInterstitial> ref = new WeakReference<>(this);
        AdMobInitializer.runWhenInitialized(((Activity) activity).getApplication(),
                new InterstitialLoadTask(ref));
    }

    @Override
    public final void showAd() {
        if (ad != null) {
            ad.show((Activity) activity);
        } else {
            // Showing with no loaded ad is reported as a failure rather than throwing.
            adListener.onAdFailed();
        }
    }
}
