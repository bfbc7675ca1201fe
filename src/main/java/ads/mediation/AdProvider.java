package ads.mediation;

import android.app.Activity;

/**
 * Base of the interstitial providers that InterstitialLoader walks: each loads one ad, reports
 * to adListener (an AdCallback) and shows it in activity.
 */
public abstract class AdProvider {
    public Object activity;
    public AdCallback adListener;
    public boolean loaded, showing;

    public AdProvider(Activity activity, AdCallback adListener) {
        this.activity = activity;
        this.adListener = adListener;
    }

    public void destroy() {
    }

    public abstract boolean isAdReady();

    public abstract void loadAd();

    public abstract void showAd();
}
