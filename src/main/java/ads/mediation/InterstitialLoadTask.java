/*
 * Runnable that AdmobInterstitial.loadAd schedules; when it runs it starts the AdMob interstitial
 * request for its provider.
 */
package ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;

public final class InterstitialLoadTask implements Runnable {
    public final WeakReference ownerRef;

    public InterstitialLoadTask(WeakReference ownerRef) {
        this.ownerRef = ownerRef;
    }

    @Override
    public final void run() {
        AdmobInterstitial self = (AdmobInterstitial) ownerRef.get();
        // Skips the request if the provider was collected or destroyed before the task ran; the
        // result goes to the provider's load callback.
        if (self != null && !self.destroyed) {
            InterstitialAd.load(
                    (Activity) self.activity, self.adUnitId,
                    new AdRequest.Builder().build(), self.loadCallback);
        }
    }
}
