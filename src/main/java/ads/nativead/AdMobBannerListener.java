/*
 * Waits for an AdView banner to load, then wraps it in a newly inflated NativeAdView from
 * ad_native_parent and passes that wrapper to the holder's swapView. The slot is held only through
 * a weak reference, so a slot that has been collected or marked destroyed gets no view. A failed
 * load makes the NativeAdBuilder held as the holder's target try the next waterfall entry.
 */
package ads.nativead;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;

import app.ads.MultiTypeHolder;
import iart.com.mymediation.R;

public final class AdMobBannerListener extends AdListener {

    public final MultiTypeHolder callback;
    public final WeakReference<AdSlot> adRef;
    public final AdView adView;

    public AdMobBannerListener(MultiTypeHolder callback, WeakReference<AdSlot> adRef, AdView adView) {

        this.callback = callback;
        this.adRef = adRef;
        this.adView = adView;
    }

    @Override
    public final void onAdImpression() {

    }

    @Override
    public final void onAdOpened() {

    }

    @Override
    public final void onAdLoaded() {
        Log.d("NativeAdMob", "Native ad is loaded and ready to be displayed!");
        // The cast expects the weak reference to hold an AdMobInlineAd, which is what
        // NativeAdBuilder sets up for an admob_inline entry.
        AdMobInlineAd current = (AdMobInlineAd) this.adRef.get();
        if (current != null && !current.destroyed) {
            // A null root inflates a detached wrapper, and the AdView becomes its only added child
            // before swapView.
            NativeAdView parent = (NativeAdView) LayoutInflater.from(current.application)
                    .inflate(R.layout.ad_native_parent, null);
            // A refresh loads the same AdView again, so it leaves its earlier parent first.
            if (this.adView.getParent() != null) ((ViewGroup) this.adView.getParent()).removeView(this.adView);
            parent.addView(this.adView);
            callback.swapView(parent);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.w("NativeAdMob", "Failed NativeAdMob: " + loadAdError.getMessage());
        ((NativeAdBuilder) callback.target).requestNextNetwork();
    }

    @Override
    public final void onAdClosed() {

    }

    @Override
    public final void onAdClicked() {
        // getClass here only dereferences callback, so a click has no other effect.
        callback.getClass();
    }
}
