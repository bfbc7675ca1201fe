package ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

public final class AppOpenLoadTask implements Runnable {
    public final WeakReference ownerRef;

    public AppOpenLoadTask(WeakReference ownerRef) {
        this.ownerRef = ownerRef;
    }

    @Override
    public final void run() {
        AdmobAppOpen self = (AdmobAppOpen) ownerRef.get();
        // The owner is held only weakly, so a queued task keeps neither it nor its activity alive.
        if (self != null && !self.destroyed) {
            AppOpenAd.load(
                    (Activity) self.activity, self.adUnitId,
                    new AdRequest.Builder().build(), 1, self.loadCallback);
        }
    }
}
