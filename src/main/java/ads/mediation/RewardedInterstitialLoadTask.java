/*
 * Runnable that AdmobRewardedInterstitial.loadAd schedules; when it runs it starts the rewarded
 * interstitial request for its provider.
 */
package ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.lang.ref.WeakReference;

public final class RewardedInterstitialLoadTask implements Runnable {
    public final AdmobRewardedInterstitial owner;
    public final WeakReference ownerRef;

    public RewardedInterstitialLoadTask(AdmobRewardedInterstitial owner, WeakReference ownerRef) {
        this.owner = owner;
        this.ownerRef = ownerRef;
    }

    @Override
    public final void run() {
        AdmobRewardedInterstitial self = (AdmobRewardedInterstitial) ownerRef.get();
        // Only the weak reference is checked; the request is skipped if the provider was collected
        // or destroyed, and the result goes to its load callback.
        if (self != null && !self.destroyed) {
            RewardedInterstitialAd.load(
                    (Activity) self.activity,
                    self.adUnitId, new AdRequest.Builder().build(), self.loadCallback);
        }
    }
}
