/*
 * Slot for a Facebook NativeAd in a native (ad_type 2) placement. The constructor creates the
 * NativeAd and a FanNativeAdListener in mode 0, then queues FanNativeLoader through
 * FacebookInitializer, so constructing the slot starts the load. destroy marks the slot destroyed
 * and destroys the NativeAd, so later load callbacks skip it.
 */
package ads.nativead;

import android.app.Application;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;

import java.lang.ref.WeakReference;

import app.ads.MultiTypeHolder;
import iart.com.mymediation.FacebookInitializer;
import util.MessageFormatter;

public final class FanNativeAd extends AdSlot {
    public final NativeAd fbNativeAd;
    public ConstraintLayout adLayout;
    public final FanNativeAdListener listener;
    /**
     * Set by the listener to the Ad that matched fbNativeAd when it loaded, and null before that.
     */
    public Ad loadedAd;

    @Override
    public final void destroy() {
        destroyed = true;
        fbNativeAd.destroy();
        application = null;
    }

    /**
     * Accepts only ad_type 2; requestNextNetwork builds it for no other placement.
     */
    public FanNativeAd(Application app, final String unitId, final int ad_type, final MultiTypeHolder callback) {
        super(app, unitId, ad_type);

        if (ad_type != 2) {
            throw new RuntimeException(MessageFormatter.format(ad_type, "FANNative only can be used in a native placement (used ad_type ", " required NATIVE_ADVANCED). Try using NativeBanner"));
        } else {
            // The listener gets this slot both strongly as owner and weakly for its load lookups.
            WeakReference weakReference = new WeakReference<>(this);
            this.fbNativeAd = new NativeAd(app, unitId);
            // Mode 0 makes FanNativeAdListener cast the slot to FanNativeAd and use its NativeAd
            // branch.
            this.listener = new FanNativeAdListener(this, callback, weakReference, 0);
            FacebookInitializer.runWhenInitialized(app, new FanNativeLoader(this));
        }
    }
}
