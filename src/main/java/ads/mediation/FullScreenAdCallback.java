/*
 * One full-screen content callback serves three AdMob formats, chosen by kind: 0 for
 * AdmobInterstitial, 1 for AdmobRewarded and any other value for AdmobRewardedInterstitial.
 * Dismissal and show failure both end in onAdClosed on the owner's listener, so callers handle a
 * failed show like a closed ad and carry on. A successful show clears the owner's ad, so the same
 * ad cannot be shown twice.
 */
package ads.mediation;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    /**
     * Has to match the owner's class, because onAdShowedFullScreenContent casts the owner by kind;
     * a mismatch throws ClassCastException.
     */
    public final int kind;
    public final AdProvider owner;

    public FullScreenAdCallback(AdProvider owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        // All three branches end the same way; kinds 1 and 2 only add a log line.
        switch (kind) {
            case 0:
                super.onAdDismissedFullScreenContent();
                owner.adListener.onAdClosed();
                break;
            case 1:
                super.onAdDismissedFullScreenContent();
                Log.d("InterstitialAdmobRewarded", "Ad was dismissed.");
                owner.adListener.onAdClosed();
                break;

            default:
                super.onAdDismissedFullScreenContent();
                Log.d("InterstitialAdmobRewarded", "Ad was dismissed.");
                owner.adListener.onAdClosed();
                break;
        }
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {

        // Show failure is reported as onAdClosed, not onAdFailed, and the owner's ad field is left
        // as it is here.
        switch (kind) {
            case 0:
                super.onAdFailedToShowFullScreenContent(adError);
                owner.adListener.onAdClosed();
                break;
            case 1:
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d("InterstitialAdmobRewarded", "Ad failed to show.");
                owner.adListener.onAdClosed();
                break;

            default:
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d("InterstitialAdmobRewarded", "Ad failed to show.");
                owner.adListener.onAdClosed();
                break;
        }
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public final void onAdShowedFullScreenContent() {

        // Clearing the ad as soon as it is on screen makes isAdReady false, so a new loadAd is
        // needed before the next show.
        switch (kind) {
            case 0:
                super.onAdShowedFullScreenContent();
                ((AdmobInterstitial) owner).ad = null;
                break;
            case 1:
                Log.d("InterstitialAdmobRewarded", "Ad was shown.");
                super.onAdShowedFullScreenContent();
                ((AdmobRewarded) owner).ad = null;
                break;
            // Kind 2 and any other value land here and cast the owner to
            // AdmobRewardedInterstitial.
            default:
                Log.d("InterstitialAdmobRewarded", "Ad was shown.");
                super.onAdShowedFullScreenContent();
                ((AdmobRewardedInterstitial) owner).ad = null;
                break;
        }
    }
}
