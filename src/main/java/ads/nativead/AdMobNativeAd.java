/*
 * Slot for an AdMob native ad. The constructor builds an AdLoader whose native callback fills the
 * view and whose ad listener reports failure. It then queues the load through AdMobInitializer, so
 * constructing the slot is enough to request an ad.
 */
package ads.nativead;

import android.app.Application;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.lang.ref.WeakReference;

import app.ads.MultiTypeHolder;
import iart.com.mymediation.AdMobInitializer;

public final class AdMobNativeAd extends AdSlot {
    /**
     * Set by AdMobNativeLoadedListener to the inner layout it inflates, and null until an ad
     * loads.
     */
    public ConstraintLayout adLayout;

    @Override
    public final void destroy() {
        destroyed = true;
        application = null;
    }

    public AdMobNativeAd(Application app, final String unitId, final int ad_type, final MultiTypeHolder callback) {
        super(app, unitId, ad_type);

        // The loaded listener gets only a weak reference, so a pending load does not keep the slot
        // alive. If the slot is collected first, the loaded ad is not shown.
        WeakReference<AdSlot> weakReference = new WeakReference<>(this);
        AdLoader adLoader =
                new AdLoader.Builder(app, unitId)
                        .forNativeAd(new AdMobNativeLoadedListener(weakReference, ad_type, callback))
                        .withAdListener(new AdMobListener(callback))
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();

        AdMobInitializer.runWhenInitialized(app, new AdMobLoadRunnable(adLoader));
    }
}
