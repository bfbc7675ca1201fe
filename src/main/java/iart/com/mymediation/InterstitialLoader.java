/*
 * Runs an interstitial waterfall for one ad unit. loadIfNotCapped checks the unit's cap time and
 * restarts at the first entry. loadNextNetwork walks the entries stored under adUnitId in
 * MediationConfig.adsJson, builds a provider for the first usable one, starts its load, and calls
 * onAdFailed once the list is exhausted. Every provider receives the same ProviderCallback.
 * displayAd records the show time in MediationConfig.capCounters, which the next cap check reads,
 * and can delay the show behind a dialog through InterstitialTask.
 */
package iart.com.mymediation;

import ads.mediation.AdProvider;
import ads.mediation.AdmobAppOpen;
import ads.mediation.AdmobInterstitial;
import ads.mediation.AdmobRewarded;
import ads.mediation.AdmobRewardedInterstitial;
import ads.mediation.DirectAd;
import ads.mediation.FacebookInterstitial;
import ads.mediation.IronSourceInterstitialAd;

import android.app.Activity;
import android.os.Debug;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.InterstitialAd;

import androidx.appcompat.app.AlertDialog;
import base.BaseActivity;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class InterstitialLoader {
// Ad unit key in the remote config
    public final String adUnitId;
// runtime helper objects
    public AdProvider currentAd;
    public AlertDialog dialog;
    /**
     * Handler whose pending messages are cleared when the waterfall gives up and when the loader
     * is destroyed.
     */
    public Handler timeoutHandler;
// Listener
    public InterstitialCallback listener;
// State variables
// Current position in the waterfall.
    public int waterfallIndex;
    /**
     * timedOut turns loadNextNetwork into a no-op, stopped ends the entry walk, and ready must be
     * true alongside a ready provider for isReady to pass.
     */
    public boolean timedOut, stopped, ready;
    public ProviderCallback providerCallback;
// Activity
    public final Activity activity;

    /**
     * One ProviderCallback is made per loader and reused for every provider this loader builds.
     */
    public InterstitialLoader(BaseActivity activity, String adUnitId, InterstitialCallback listener) {

        this.activity = activity;
        this.timedOut = false;
        this.stopped = false;
        this.ready = false;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.providerCallback = new ProviderCallback(this);
    }
    /**
     * Tears down in order: closes the fade-in dialog, clears queued handler messages, destroys the
     * current provider and drops the shared callback.
     */
    public final void destroy() {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        if(this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
            this.timeoutHandler = null;
        }
        if (this.currentAd != null) {
            this.currentAd.destroy();
            this.currentAd = null;
        }
        if(this.providerCallback != null)
            this.providerCallback = null;
    }

    /**
     * The ready flag is checked first, so currentAd is consulted only after ready has been set.
     */
    public final boolean isReady() {
        boolean readyShow = true;
        if(!this.ready)
            readyShow = false;
        else if(!this.currentAd.isAdReady())
            readyShow = false;
        return readyShow;
    }

    public final void loadNextNetwork() {
        // loadIfNotCapped resets stopped and the index but not timedOut, so after a timeout this
        // method does nothing.
        if(this.timedOut) return;
        AdProvider nextAd = null;
        // Each pass reads the entry at waterfallIndex; the loop ends when an entry yields a
        // provider or stopped is set.
        while(nextAd == null && !this.stopped) {
            try {
                // A missing config counts as an exhausted waterfall; the break skips the increment
                // at the end of the loop, so the index still moves by one.
                if (MediationConfig.adsJson == null) { this.stopped = true; this.waterfallIndex++; break; }
                JSONArray ads = MediationConfig.adsJson.getJSONArray(this.adUnitId);
                // Reading past the end throws JSONException, which the catch turns into stopped;
                // with two usable entries, the third call reads index 2 and ends the waterfall.
                JSONObject jAd = ads.getJSONObject(this.waterfallIndex);
                if (jAd.getString("type").equals("network")) {
                    JSONObject ad = jAd.getJSONObject("data");
                    // An ad_network not matched below leaves nextAd null, so the loop moves on to
                    // the next entry.
                    if (ad.getString("ad_network").equals("facebook_interstitial")) {
                        String adId = ad.getString("unit_id");
                        nextAd = new FacebookInterstitial(this.activity, this.providerCallback);
                        ((FacebookInterstitial) nextAd).interstitialAd =  new InterstitialAd(this.activity, adId);
                        Log.d("MyMInterstitial", "Trying to load facebook adnetwork");
                    } else if (ad.getString("ad_network").equals("admob")) {
                        String adId = ad.getString("unit_id");
                        nextAd = new AdmobInterstitial(this.activity, this.providerCallback);
                        ((AdmobInterstitial) nextAd).loaded = false;
                        ((AdmobInterstitial) nextAd).adUnitId = adId;
                        // While a debugger is attached the configured unit id is replaced with a
                        // fixed one; the other AdMob branches below do the same.
                        if (Debug.isDebuggerConnected()) {
                            ((AdmobInterstitial) nextAd).adUnitId = "ca-app-pub-3940256099942544/1033173712";
                        }
                    } else if (ad.getString("ad_network").equals("admob_app_open")) {
                        String adId = ad.getString("unit_id");
                        nextAd = new AdmobAppOpen(this.activity, this.providerCallback);
                        ((AdmobAppOpen) nextAd).loaded = false;
                        ((AdmobAppOpen) nextAd).showing = false;
                        // Static field shared by all AdmobAppOpen instances, overwritten with the
                        // callback of whichever loader built the latest one;
                        // DirectAd.sharedListener below works the same way.
                        AdmobAppOpen.callback = this.providerCallback;
                        ((AdmobAppOpen) nextAd).adUnitId = adId;
                        if (Debug.isDebuggerConnected()) {
                            ((AdmobAppOpen) nextAd).adUnitId = "ca-app-pub-3940256099942544/1033173712";
                        }
                    } else if (ad.getString("ad_network").equals("admob_rewarded")) {
                        String adId = ad.getString("unit_id");
                        nextAd = new AdmobRewarded(this.activity, this.providerCallback);
                        ((AdmobRewarded) nextAd).loaded = false;
                        ((AdmobRewarded) nextAd).adUnitId = adId;
                        if (Debug.isDebuggerConnected()) {
                            ((AdmobRewarded) nextAd).adUnitId = "ca-app-pub-3940256099942544/5224354917";
                        }
                    } else if (ad.getString("ad_network").equals("admob_rewarded_interstitial")) {
                        String adId = ad.getString("unit_id");
                        nextAd = new AdmobRewardedInterstitial(this.activity, this.providerCallback);
                        ((AdmobRewardedInterstitial) nextAd).loaded = false;
                        ((AdmobRewardedInterstitial) nextAd).adUnitId = adId;
                        if (Debug.isDebuggerConnected()) {
                            ((AdmobRewardedInterstitial) nextAd).adUnitId = "ca-app-pub-3940256099942544/5354046379";
                        }
                    } else if (ad.getString("ad_network").equals("ironsource_interstitial")) {
                        String adId = ad.getString("unit_id");
                        nextAd = new IronSourceInterstitialAd(this.activity, this.providerCallback);
                        ((IronSourceInterstitialAd) nextAd).loaded = false;
                        ((IronSourceInterstitialAd) nextAd).appKey = adId;
                    }
                } else if (jAd.getString("type").equals("direct")) {
                    JSONArray directAds = jAd.getJSONArray("data");
                    // An empty campaign list, like an entry of unknown type below, ends the whole
                    // waterfall rather than skipping to the next entry.
                    if(directAds.length() > 0) {
                        Random r = new Random();
                        // One campaign is picked uniformly at random; with three campaigns
                        // nextInt(3) yields 0, 1 or 2.
                        JSONObject campaign = (JSONObject) directAds.get(r.nextInt(directAds.length()));

                        nextAd = new DirectAd(this.activity, this.providerCallback);
                        ((DirectAd) nextAd).loaded = false;
                        DirectAd.sharedListener = this.providerCallback;
                        ((DirectAd) nextAd).campaign = campaign;
                    } else {
                        Log.d("MyMInterstitial", "Empty direct campaigns");
                        this.stopped = true;
                    }
                } else {
                    Log.d("MyMInterstitial", "Empty data. No network neither direct");
                    this.stopped = true;
                }
            } catch (JSONException e) {
                Log.e("MyMInterstitial", e.toString());
                this.stopped = true;
            }
            // The index advances after every attempt, including a successful one, so the next call
            // resumes after the entry just loaded.
            this.waterfallIndex++;
        }
        // Destroy old one.
        if(nextAd != null) {

            // The previous provider is destroyed only when a replacement exists; on exhaustion it
            // stays as currentAd.
            if (this.currentAd != null) {
                this.currentAd.destroy();
            }
            this.currentAd = nextAd;
            this.currentAd.loadAd();
        }
        // ad loading failed, unable to fill.
        if(this.stopped) {
            // Queued handler messages are removed before onAdFailed so nothing queued on the
            // handler runs after the failure is reported.
            if (this.timeoutHandler != null)
                this.timeoutHandler.removeCallbacksAndMessages(null);
            this.listener.onAdFailed();
        }
    }

    /**
     * Skips loading while the unit is inside its cap window, measured in seconds since its last
     * displayAd.
     */
    public final void loadIfNotCapped() {
        final String unitId = this.adUnitId;
        int capTime = 0;
        try {
            // A missing key or a null capConfig leaves capTime at 0, so any non-negative
            // difference passes.
            capTime = MediationConfig.capConfig.getInt(unitId);
        } catch (JSONException | NullPointerException jsonException) {
            // Is ok for cap time not set.
        }
        long currentTime = System.currentTimeMillis() / 1000L;
        long lastCall = 0;
        // A unit never shown keeps lastCall at 0, so the difference becomes the current epoch
        // seconds.
        if (MediationConfig.capCounters.containsKey(unitId)) {
            lastCall = MediationConfig.capCounters.getOrDefault(unitId, null);
        }
        // Example: cap 60, last display at 1000, now 1030: the difference 30 is below 60, so
        // onAdFailed is called without loading.
        lastCall = currentTime - lastCall;
        if (lastCall < capTime) {
            Log.d("MyMInterstitial", "Cap time "+capTime+" applied(diff:"+lastCall+"). Don't loaded ad");
            this.listener.onAdFailed();
        } else {
            Log.d("MyMInterstitial", "Cap time "+capTime+" don't applied(diff:"+lastCall+"), loading ad");
            // Restart from the top of the waterfall
            this.waterfallIndex = 0;
            this.stopped = false;
            this.loadNextNetwork();
        }
    }
    /**
     * Records the show time first, so the cap window starts at the display request; with fade-in,
     * the time is written again 3 seconds later when InterstitialTask calls back with false.
     */
    public void displayAd(boolean withFadeIn) {
        // update last call time value.
        long currentTime = System.currentTimeMillis() / 1000L;
        MediationConfig.capCounters.put(this.adUnitId, currentTime);
        if (withFadeIn) {
            if(this.currentAd != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                // layout resource
                builder.setView(2131558595);
                // The dialog cannot be cancelled, so it stays until InterstitialTask or destroy
                // dismisses it.
                builder.setCancelable(false);
                this.dialog = builder.show();
                this.dialog.show();
                // After 3000 ms, InterstitialTask action 0 closes the dialog and calls
                // displayAd(false).
                new Handler().postDelayed(new InterstitialTask(this, 0), 3000);
            }
        } else {
            this.currentAd.showAd();
            // Cleared after showing, so isReady reports false until ready is set again.
            this.ready = false;
        }
    }
}
