package ads.mediation;

import com.ironsource.mediationsdk.IronSource;

import java.lang.ref.WeakReference;

/**
 * Kind 0: the first IronSource interstitial load, run once the SDK is initialized; skipped when
 * the provider is gone or destroyed.
 */
public final class WeakReferenceTask implements Runnable {
    public final WeakReference ref;
    public final int kind;

    public WeakReferenceTask(WeakReference ref, int kind) {
        this.ref = ref;
        this.kind = kind;
    }

    @Override
    public void run() {
        IronSourceInterstitialAd ad = (IronSourceInterstitialAd) ref.get();
        if (ad != null && !ad.destroyed) {
            IronSource.setInterstitialListener(ad.listener);
            IronSource.loadInterstitial();
        }
    }
}
