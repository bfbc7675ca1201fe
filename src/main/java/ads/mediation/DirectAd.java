package ads.mediation;

import android.app.Activity;
import android.content.Intent;

import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import org.json.JSONObject;

/**
 * House interstitial: one campaign of a "direct" waterfall entry, shown full screen by
 * DirectAdInterstitialActivity, which reports the close through sharedListener.
 */
public final class DirectAd extends AdProvider {
    public static AdCallback sharedListener;
    public JSONObject campaign;

    public DirectAd(Activity activity, AdCallback adListener) {
        super(activity, adListener);
    }

    @Override
    public boolean isAdReady() {
        return loaded;
    }

    @Override
    public void loadAd() {
        // The campaign's media ships with it, so there is nothing to fetch.
        loaded = true;
        adListener.onAdLoaded();
    }

    @Override
    public void showAd() {
        // Another loader's walk may have set the shared listener since this one's.
        sharedListener = adListener;
        Intent intent = new Intent((Activity) activity, DirectAdInterstitialActivity.class);
        intent.putExtra("campaign", campaign.toString());
        ((Activity) activity).startActivity(intent);
    }
}
