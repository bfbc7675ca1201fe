/*
 * Runnable that starts an AdLoader request with a default AdRequest. AdMobNativeAd passes it to
 * AdMobInitializer.runWhenInitialized rather than loading directly.
 */
package ads.nativead;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public final class AdMobLoadRunnable implements Runnable {
    public final AdLoader loader;

    public AdMobLoadRunnable(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        AdRequest adRequest = new AdRequest.Builder().build();
        loader.loadAd(adRequest);
    }
}
