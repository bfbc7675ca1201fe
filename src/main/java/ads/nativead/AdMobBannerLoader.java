/*
 * Runnable that first attaches the listener to the AdView and then starts a load with a default
 * AdRequest. NativeAdBuilder passes it to AdMobInitializer.runWhenInitialized.
 */
package ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class AdMobBannerLoader implements Runnable {

    public final AdView adView;
    public final AdListener listener;

    public AdMobBannerLoader(AdView adView, AdMobBannerListener listener) {
        this.adView = adView;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Setting the listener before loadAd makes this request's load and failure callbacks reach
        // it.
        this.adView.setAdListener(this.listener);
        this.adView.loadAd(adRequest);
    }
}
