package ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

public final class AppOpenLoadTask implements Runnable {
    public final WeakReference ownerRef;
    public final AdmobAppOpen owner;

    public AppOpenLoadTask(AdmobAppOpen owner, WeakReference ownerRef) {
        this.owner = owner;
        this.ownerRef = ownerRef;
    }

    @Override
    public final void run() {
        AdmobAppOpen self = (AdmobAppOpen) ownerRef.get();
        // Because owner is held strongly, the weak reference stays set while this task exists.
        // Only the destroyed flag stops the load.
        if (self != null && !self.destroyed) {
            AppOpenAd.load(
                    (Activity) self.activity, self.adUnitId,
                    new AdRequest.Builder().build(), 1, owner.loadCallback);
        }
    }
}
