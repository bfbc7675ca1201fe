/*
 * Receives the result of one rewarded load for its AdmobRewarded owner, storing or clearing the
 * owner's ad and then notifying the owner's listener.
 */
package ads.mediation;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class AdmobRewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdmobRewarded owner;

    public AdmobRewardedLoadCallback(AdmobRewarded owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Log.d("InterstitialAdmobRewarded", adError.getMessage());
        // With the ad cleared, showAd reports onAdFailed until a later load succeeds.
        owner.ad = null;
        owner.adListener.onAdFailed();
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        owner.ad = rewardedAd;
        // Attached before onAdLoaded, so a listener that shows at once already has the kind 1 show
        // callback in place.
        owner.ad.setFullScreenContentCallback(owner.showCallback);
        Log.d("InterstitialAdmobRewarded", "onAdFailedToLoad");
        owner.adListener.onAdLoaded();
    }
}
