/*
 * Loads and shows one AdMob rewarded interstitial for an activity. loadAd creates a
 * FullScreenAdCallback of kind 2 and an AdmobRewardedInterstitialLoadCallback, then schedules a
 * RewardedInterstitialLoadTask through AdMobInitializer. A successful load stores the ad and
 * attaches the show callback, and showAd passes a MultiTypeHolder of kind 2 along with the
 * activity.
 */
package ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import app.ads.MultiTypeHolder;

import iart.com.mymediation.AdMobInitializer;

import java.lang.ref.WeakReference;

public final class AdmobRewardedInterstitial extends AdProvider {

    public RewardedInterstitialAd ad;
    public AdmobRewardedInterstitialLoadCallback loadCallback;
    public FullScreenAdCallback showCallback;

    public String adUnitId;
    public boolean destroyed;

    public AdmobRewardedInterstitial(Activity activity, AdCallback adListener) {
        super(activity, adListener);
    }

    @Override
    public final void destroy() {
        // Lets a load task that is still queued skip its request.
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
        // Kind 2 falls to the default branch of FullScreenAdCallback, which casts the owner to
        // AdmobRewardedInterstitial.
        showCallback = new FullScreenAdCallback(this, 2);
        loadCallback = new AdmobRewardedInterstitialLoadCallback(this);
        WeakReference<AdmobRewardedInterstitial> ref = new WeakReference<>(this);
        // Unlike the other AdMob tasks, this one also receives the provider directly, but its run
        // method reads only the weak reference.
        AdMobInitializer.runWhenInitialized(((Activity) activity).getApplication(),
                new RewardedInterstitialLoadTask(this, ref));
    }

    @Override
    public final void showAd() {
        // The ad is cleared once it is on screen, so a second showAd before a new load reports
        // onAdFailed.
        if (ad != null) {
            ad.show((Activity) activity, new MultiTypeHolder(this, 2));
        } else {
            adListener.onAdFailed();
        }
    }
}
