/*
 * Slot for a Facebook NativeBannerAd in a banner (ad_type 1) placement. The constructor creates
 * the NativeBannerAd and a FanNativeAdListener in mode 1, then queues FanNativeBannerLoader
 * through FacebookInitializer, so constructing the slot starts the load. destroy marks the slot
 * destroyed, destroys the NativeBannerAd and drops the Application.
 */
package ads.nativead;

import android.app.Application;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeBannerAd;

import java.lang.ref.WeakReference;

import app.ads.MultiTypeHolder;
import iart.com.mymediation.FacebookInitializer;

public final class FanNativeBannerAd extends AdSlot {
    public final NativeBannerAd nativeBannerAd;
    public ConstraintLayout adLayout;
    /**
     * Set by the listener to the Ad that matched nativeBannerAd when it loaded, and null before
     * that.
     */
    public Ad loadedAd;
    public final FanNativeAdListener listener;

    @Override
    public final void destroy() {
        destroyed = true;
        nativeBannerAd.destroy();
        application = null;
    }

    /**
     * Accepts only ad_type 1; requestNextNetwork builds it for no other placement.
     */
    public FanNativeBannerAd(Application app, final String unitId, final int ad_type, final MultiTypeHolder callback) {
        super(app, unitId, ad_type);

        if (ad_type != 1) {
            throw new RuntimeException("FANNativeBanner only can be used in a banner placement (ad_type:NATIVE_BANNER)");
        } else {
            WeakReference weakReference = new WeakReference<>(this);
            this.nativeBannerAd = new NativeBannerAd(app, unitId);
            // Any adType other than 0 selects the banner branch of the listener, which casts the
            // slot to FanNativeBannerAd.
            this.listener = new FanNativeAdListener(this, callback, weakReference, 1);
            FacebookInitializer.runWhenInitialized(app, new FanNativeBannerLoader(this));
        }
    }
}
