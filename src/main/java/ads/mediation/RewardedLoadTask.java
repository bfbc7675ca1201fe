/*
 * Runnable that AdmobRewarded.loadAd schedules; when it runs it starts the rewarded ad request for
 * its provider.
 */
package ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.ref.WeakReference;

public final class RewardedLoadTask implements Runnable {
    public final WeakReference ownerRef;

    public RewardedLoadTask(WeakReference ownerRef) {
        this.ownerRef = ownerRef;
    }

    @Override
    public final void run() {
        AdmobRewarded self = (AdmobRewarded) ownerRef.get();
        // Skips the request if the provider was collected or destroyed before the task ran.
        if (self != null && !self.destroyed) {
            RewardedAd.load(
                    (Activity) self.activity,
                    self.adUnitId, new AdRequest.Builder().build(), self.loadCallback);
        }
    }
}
