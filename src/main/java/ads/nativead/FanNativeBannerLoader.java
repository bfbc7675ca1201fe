/*
 * Runnable that starts the slot's NativeBannerAd load with a config carrying the slot's listener,
 * so this load's callbacks reach FanNativeAdListener.
 */
package ads.nativead;

public final class FanNativeBannerLoader implements Runnable {
    public final FanNativeBannerAd ad;

    public FanNativeBannerLoader(FanNativeBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        ad.nativeBannerAd.loadAd(ad.nativeBannerAd.buildLoadAdConfig().withAdListener(ad.listener).build());
    }
}
