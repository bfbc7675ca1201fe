package ads.mediation;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenContentCallback extends FullScreenContentCallback {

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.w("AppOpenDemo", "onAppOpenAdClosed");
        // The static callback is used and then cleared, so it must be set again before each show.
        AdmobAppOpen.callback.onAdClosed();
        AdmobAppOpen.callback = null;
        AdmobAppOpen.appOpenAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // A failed show is reported as closed, as the other AdMob formats do, so the caller goes
        // on. It clears the ad but leaves the callback set.
        AdmobAppOpen.callback.onAdClosed();
        AdmobAppOpen.appOpenAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
