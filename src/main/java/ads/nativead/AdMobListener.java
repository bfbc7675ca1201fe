/*
 * Failure and click listener for the AdLoader built by AdMobNativeAd. On a failure it logs the
 * error and makes the NativeAdBuilder held as the holder's target move on to the next waterfall
 * entry. Loaded ads go to AdMobNativeLoadedListener instead.
 */
package ads.nativead;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.MultiTypeHolder;

public final class AdMobListener extends AdListener {
    public final MultiTypeHolder callback;

    public AdMobListener(MultiTypeHolder callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.w("NativeAdMob", "Failed NativeAdMob: " + loadAdError.getMessage());
        ((NativeAdBuilder) callback.target).requestNextNetwork();
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // getClass only dereferences callback, so a click does nothing beyond the base call.
        callback.getClass();
    }
}
