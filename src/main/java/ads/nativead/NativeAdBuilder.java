/*
 * Runs a waterfall of ad sources for one placement. requestNextNetwork walks the JSON entries from
 * networkIndex, builds the first slot that fits (an ad network or a random direct campaign), and
 * makes it current. Slots report back through the holder: a loaded view goes to swapView, and a
 * failure calls requestNextNetwork again, which resumes at the next index. When the list runs out
 * or an entry is malformed, is_failed is set and a shown view is replaced in place by an empty
 * View.
 */
package ads.nativead;

import android.app.Application;
import android.os.Debug;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.MultiTypeHolder;
import iart.com.mymediation.AdMobInitializer;

public final class NativeAdBuilder {

    public View adView;
    public AdSlot currentAd;
    public MultiTypeHolder callback;
    /**
     * Passed as ad_type to each slot. 1 is the banner placement the Facebook banner needs, and 2
     * is the native placement the Facebook native ad needs.
     */
    public int placement;
    /**
     * Entries are either type network, whose data holds ad_network and unit_id, or type direct,
     * whose data is an array of campaigns.
     */
    public JSONArray waterfall;
    public boolean loaded;
    public Application application;
    /**
     * Epoch seconds of a load. isExpired treats it as stale 30 minutes later, and null never
     * expires.
     */
    public Long loadTimeSeconds;
    /**
     * Index of the next waterfall entry to try. This class only increments it, so each entry is
     * tried at most once.
     */
    public int networkIndex;
    /**
     * Once true, requestNextNetwork builds nothing more and puts an empty View in place of the ad.
     */
    public boolean is_failed;

    public final void destroy() {
        if (null != adView && adView instanceof ViewGroup) {
            // removeAllViews clears every child of that parent, not only adView.
            if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }

            ((ViewGroup) adView).removeAllViews();
            adView = null;
        }

        if (null != currentAd) {
            currentAd.destroy();
            currentAd = null;
        }
    }

    public final View getView() {
        if (adView == null) {
            throw new RuntimeException("You are trying to getView after call 'destroy()' or before 'request()' ad");
        }

        // Detaching first lets the caller add the view to a new parent without the
        // IllegalStateException a view that still has a parent would cause.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        return adView;
    }

    public final boolean isExpired() {
        // Example: a loadTimeSeconds of 1000 expires once the current epoch second passes 2800.
        return loadTimeSeconds != null && loadTimeSeconds + (30 * 60) < System.currentTimeMillis() / 1000;
    }

    public final void requestNextNetwork() {
        AdSlot ad = null;
        // The loop stops at the first entry that builds a slot or when is_failed is set.
        while (ad == null && !is_failed) {
            if (networkIndex >= waterfall.length()) {
                Log.w("NativeAdBuilder", "adNetworkIndex:" + networkIndex + " waterfall.length:" + waterfall.length() + " is_failed true");
                is_failed = true;
                break;
            }

            try {
                final JSONObject campaignData = this.waterfall.getJSONObject(networkIndex);
                // A network entry without ad_network or unit_id throws JSONException and ends the
                // waterfall through the catch below.
                if (campaignData.getString("type").equals("network")) {
                    final JSONObject mediationData = campaignData.getJSONObject("data");
                    final int ad_type = this.placement;
                    Log.w("NativeAdBuilder", "Building Native ad with " + mediationData.getString("ad_network"));

                    // An unknown ad_network, or one that does not fit this placement, builds
                    // nothing, so the loop moves on to the next entry.
                    if (mediationData.getString("ad_network").equals("facebook_native_banner") && ad_type == 1) {

                        String unit_id = mediationData.getString("unit_id");
                        ad = new FanNativeBannerAd(application, unit_id, ad_type, callback);
                    } else if (mediationData.getString("ad_network").equals("admob")) {
                        String unit_id = mediationData.getString("unit_id");
                        ad = new AdMobNativeAd(application, unit_id, ad_type, callback);
                    } else if (mediationData.getString("ad_network").equals("facebook_native_ad") && ad_type == 2) {
                        String unit_id = mediationData.getString("unit_id");
                        ad = new FanNativeAd(application, unit_id, ad_type, callback);
                    } else if (mediationData.getString("ad_network").equals("admob_inline")) {

                        String unit_id = mediationData.getString("unit_id");
                        MultiTypeHolder finalCallback = callback;
                        ad = new AdMobInlineAd(application, unit_id, ad_type);
                        WeakReference<AdSlot> weakReference = new WeakReference<>(ad);
                        // result is not used
                        Debug.isDebuggerConnected();

                        // MEDIUM_RECTANGLE size. Only its listener and loader reference this
                        // AdView, and the slot holds none of it.
                        AdView adView = new AdView(this.application);
                        adView.setAdUnitId(unit_id);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        AdMobBannerListener adMobBannerListener = new AdMobBannerListener(finalCallback, weakReference, adView);
                        AdMobInitializer.runWhenInitialized(application, new AdMobBannerLoader(adView, adMobBannerListener));
                    }
                    // unknown ad networks are skipped

                } else if (campaignData.getString("type").equals("direct")) {
                    JSONArray campaigns = campaignData.getJSONArray("data");
                    if (campaigns.length() > 0) {
                        final int ad_type = this.placement;
                        // Example: with 3 campaigns, nextInt(3) gives 0, 1 or 2, so each campaign
                        // is equally likely on every call.
                        JSONObject campaign = (JSONObject) campaigns.get(new Random().nextInt(campaigns.length()));
                        MultiTypeHolder finalCallback = callback;
                        //noinspection UnnecessaryLocalVariable
                        AdSlot finalAd = new DirectAd(application, campaign, ad_type, finalCallback);
                        // DirectAd has already passed its view to swapView during construction.
                        ad = finalAd;

                    } else {
                        Log.w("NativeAdBuilder", "Empty direct campaigns. is_failed true");
                        // An empty direct list ends the whole waterfall instead of moving to the
                        // next entry.
                        is_failed = true;
                    }
                } else {
                    Log.w("NativeAdBuilder", "Empty data. No network neither direct is_failed true");
                    // Any type other than network or direct also ends the waterfall.
                    is_failed = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("NativeAdBuilder", e.toString());
                Log.w("NativeAdBuilder", "JSONException is_failed true. " + e.getMessage());
                // A missing key or wrong type in any entry fails the whole waterfall, not just
                // that entry.
                is_failed = true;
            }

            // This runs on the pass that builds a slot too, so the next call starts after that
            // entry.
            networkIndex++;
        }

        // The previous slot is destroyed only when a new one is built, so its late callbacks find
        // it destroyed and stop.
        if (ad != null) {
            if (currentAd != null) {
                currentAd.destroy();
            }
            currentAd = ad;
        }

        // The blank View takes adView's index in the same parent so sibling order is kept. If
        // adView has no parent, the field is simply replaced.
        if (is_failed) {
            Log.w("NativeAdBuilder", "CleanView because is_failed in requestNextNetwork method");
            final View finalAdView = new View(application);
            if (adView != null && adView.getParent() != null) {
                View oldView = adView;
                ViewGroup parent = (ViewGroup) oldView.getParent();

                if (parent != null) {
                    int indexOfOldAdView = parent.indexOfChild(oldView);

                    ViewGroup oldParent = (ViewGroup) oldView.getParent();
                    if (oldParent != null) oldParent.removeView(oldView);
                    ViewGroup potentialWithParent = (ViewGroup) finalAdView.getParent();
                    if (potentialWithParent != null) potentialWithParent.removeView(finalAdView);

                    parent.addView(finalAdView, indexOfOldAdView);
                }
            }
            adView = finalAdView;
        }
    }
}
