/*
 * Keeps one native-ad manager in a static map under the key "native_ads", along with a queue of
 * NativeAdBuilder requests. Each loadAd builds a request from the matching waterfall in
 * MediationConfig.adsJson, inflates a layout for the placement type, starts the first network and
 * appends the request to the queue. nextReadyAd hands out the oldest unexpired request and
 * triggers a replacement load for each request it removes, so the queue refills as ads are used.
 */
package iart.com.mymediation;

import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ads.nativead.NativeAdBuilder;
import app.ads.MultiTypeHolder;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class NativeAdManager {
    // SETUP
    public String adKey;
    public Application application;
    public int layoutType;
    public LinkedList<NativeAdBuilder> pendingRequests;
    public final static HashMap<String, NativeAdManager> instances = new HashMap<>();
    /**
     * Only the first call uses the Application passed in; later calls return the stored manager
     * whatever they pass.
     */
    public static NativeAdManager getInstance(Application application) {
        HashMap<String, NativeAdManager> instances = NativeAdManager.instances;
        if(instances.get("native_ads") == null) {
            NativeAdManager manager = new NativeAdManager();
            manager.pendingRequests = new LinkedList<>();
            manager.application = application;
            manager.adKey = "native_ads";
            manager.layoutType = 2;
            manager.loadAd();
            instances.put("native_ads", manager);
        }
        NativeAdManager instance = NativeAdManager.instances.get("native_ads");
        return instance;
    }
    public final void loadAd() {
        String adKey = this.adKey;
        NativeAdBuilder builder = new NativeAdBuilder();
        builder.loaded = false;
        builder.adView = null;
        builder.is_failed = false;
        Application application = builder.application = this.application;
        int layoutType = this.layoutType;
        builder.placement = layoutType;
        JSONObject adsJson = MediationConfig.adsJson;
        // A missing config or a missing or empty waterfall marks the request failed; it is still
        // queued, holding an empty View instead of an ad layout.
        if (adsJson == null) {
            Log.w("NativeAdBuilder", "mAdsJson null is_failed true");
            builder.is_failed = true;
        } else {
            try {
                builder.waterfall = adsJson.getJSONArray(adKey);
            } catch (JSONException e) {
                // On a missing key the exception is logged and waterfall keeps its previous value,
                // which the check below treats as failure when null.
                Log.e("NativeAdBuilder", "Unit id not found in remote json");
                e.printStackTrace();
            }
            JSONArray waterfall = builder.waterfall;
            if (waterfall == null || waterfall.length() == 0) {
                Log.w("NativeAdBuilder", "Waterfall empty or null is_failed true");
                builder.is_failed = true;
            }
        }
        if (builder.is_failed) {
            Log.w("NativeAdBuilder",
                    "Cleanview because load is failed because mAdsJson is null or waterfall is null or empty");
            // Put an empty view in place of the current ad view
            View emptyView = new View(builder.application);
            // adView was set to null above, so on this path oldView is null, the swap block is
            // skipped and only the empty View is assigned.
            View oldView = builder.adView;
            if (oldView != null && oldView.getParent() != null) {
                ViewGroup parent = (ViewGroup) oldView.getParent();
                if (parent != null) {
                    int index = parent.indexOfChild(oldView);
                    ViewGroup oldParent = (ViewGroup) oldView.getParent();
                    if (oldParent != null) {
                        oldParent.removeView(oldView);
                    }
                    ViewGroup emptyParent = (ViewGroup) emptyView.getParent();
                    if (emptyParent != null) {
                        emptyParent.removeView(emptyView);
                    }
                    parent.addView(emptyView, index);
                }
            }
            builder.adView = emptyView;
        } else {
            // Placements 1 and 2 pick different layouts; any other value leaves adView null, and
            // this manager always uses 2.
            if (layoutType == 1) {
                builder.adView = View.inflate(application, 2131558444, null);
            } else if (layoutType == 2) {
                builder.adView = View.inflate(application, 2131558445, null);
            }
        }
        Log.d("NativeAdBuilder", "Native Ad requested");
        if (builder.loaded) {
            throw new RuntimeException("Trying to request a previous requested ad");
        }
        builder.loaded = true;
        // Only a request that has not failed gets a callback, a start time in epoch seconds and
        // its first network request.
        if (!builder.is_failed) {
            builder.callback = new MultiTypeHolder(builder, 4);
            builder.loadTimeSeconds = System.currentTimeMillis() / 1000L;
            builder.requestNextNetwork();
        }
        pendingRequests.add(builder);
    }

    /**
     * Returns null without loading when the queue is empty; otherwise every request polled, kept
     * or expired, triggers one new loadAd. Example: a queue of A expired and B fresh ends with B
     * returned, A destroyed and two new requests queued.
     */
    public final NativeAdBuilder nextReadyAd() {
        LinkedList<NativeAdBuilder> pendingRequests = this.pendingRequests;
        NativeAdBuilder nativeAdBuilder = pendingRequests.pollFirst();
        if(nativeAdBuilder == null) return null;
        do {
            this.loadAd();
            if(!nativeAdBuilder.isExpired()) {
                return nativeAdBuilder;
            } else {
                nativeAdBuilder.destroy();
                nativeAdBuilder = pendingRequests.pollFirst();
            }
        } while(nativeAdBuilder != null);
        return nativeAdBuilder;
    }
}
