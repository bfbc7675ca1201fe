/*
 * Receives the result of one rewarded interstitial load for its AdmobRewardedInterstitial owner,
 * storing or clearing the owner's ad before it notifies the owner's listener.
 */
package ads.mediation;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class AdmobRewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdmobRewardedInterstitial owner;

    public AdmobRewardedInterstitialLoadCallback(AdmobRewardedInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Log.d("InterstitialAdmobRewarded", adError.getMessage());
        // A cleared ad makes isAdReady false and turns the next showAd into onAdFailed.
        owner.ad = null;
        owner.adListener.onAdFailed();
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        super.onAdLoaded(rewardedInterstitialAd);
        owner.ad = rewardedInterstitialAd;
        // The show callback created in loadAd is attached before the listener is told, so
        // dismissal, show failure and show events of the first showAd reach FullScreenAdCallback.
        owner.ad.setFullScreenContentCallback(owner.showCallback);
        Log.d("InterstitialAdmobRewarded", "onAdFailedToLoad");
        owner.adListener.onAdLoaded();
    }
}
