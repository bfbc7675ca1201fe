/*
 * Loads and shows one AdMob rewarded ad for an activity. loadAd creates a FullScreenAdCallback of
 * kind 1 and an AdmobRewardedLoadCallback, then schedules a RewardedLoadTask through
 * AdMobInitializer with a weak reference to this provider. A successful load stores the ad and
 * attaches the show callback, and showAd hands the ad a MultiTypeHolder of kind 1.
 */
package ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.MultiTypeHolder;

import iart.com.mymediation.AdMobInitializer;

import java.lang.ref.WeakReference;

public final class AdmobRewarded extends AdProvider {

    public RewardedAd ad;
    public AdmobRewardedLoadCallback loadCallback;
    public FullScreenAdCallback showCallback;
    public String adUnitId;
    public boolean destroyed;

    public AdmobRewarded(Activity activity, AdCallback adListener) {
        super(activity, adListener);
    }

    @Override
    public final void destroy() {
        // Lets a RewardedLoadTask that runs after destroy skip its load.
        destroyed = true;
        if (ad != null) {
            ad = null;
            loadCallback = null;
            showCallback = null;
        }
        super.destroy();
    }

    @Override
    public final boolean isAdReady() {
        return ad != null;
    }

    @Override
    public final void loadAd() {
        // Kind 1 selects the rewarded branch of FullScreenAdCallback, which casts the owner to
        // AdmobRewarded and clears its ad once shown.
        showCallback = new FullScreenAdCallback(this, 1);
        loadCallback = new AdmobRewardedLoadCallback(this);
        WeakReference<AdmobRewarded> ref = new WeakReference<>(this);
        AdMobInitializer.runWhenInitialized(((Activity) activity).getApplication(),
                new RewardedLoadTask(ref));
    }

    @Override
    public final void showAd() {
        // ad is null before any load, after a failed load and once the ad has been shown; each of
        // these cases goes to onAdFailed.
        if (ad != null) {
            ad.show((Activity) activity, new MultiTypeHolder(this, 1));
        } else {
            adListener.onAdFailed();
        }
    }
}
