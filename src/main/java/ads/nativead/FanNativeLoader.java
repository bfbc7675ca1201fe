/*
 * Runnable that loads the slot's NativeAd with its FanNativeAdListener attached through the load
 * config.
 */
package ads.nativead;

public final class FanNativeLoader implements Runnable {
    public final FanNativeAd ad;

    public FanNativeLoader(FanNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        ad.fbNativeAd.loadAd(ad.fbNativeAd.buildLoadAdConfig().withAdListener(ad.listener).build());
    }
}
