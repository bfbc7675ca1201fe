/*
 * Loads and shows an AdMob app-open ad for one activity. loadAd builds an AdmobAppOpenLoadCallback
 * and schedules an AppOpenLoadTask through AdMobInitializer, which holds this provider only
 * weakly. On success the load callback sets loaded and stores the ad in the static appOpenAd.
 * showAd needs both, attaches an AppOpenContentCallback and shows the ad; that callback reports
 * through the static callback field and clears the static ad. The ad and the callback are static,
 * so every instance shares them.
 */
package ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import iart.com.mymediation.AdMobInitializer;

import java.lang.ref.WeakReference;

public final class AdmobAppOpen extends AdProvider {
    /**
     * Listener that AppOpenContentCallback reports to on dismissal and on show failure; dismissal
     * sets it back to null, so it has to be assigned again before the next show.
     */
    public static AdCallback callback;
    public String adUnitId;
    public static AppOpenAd appOpenAd = null;
    public AdmobAppOpenLoadCallback loadCallback;
    /**
     * Set true by the load callback on success and not reset in this class, which is why showAd
     * also checks the static ad.
     */
    public boolean loaded;
    /**
     * AppOpenLoadTask reads this flag and skips the request once it is set, so a load queued
     * before destroy does nothing.
     */
    public boolean destroyed;

    public AdmobAppOpen(Activity activity, AdCallback adListener) {
        super(activity, adListener);
    }

    @Override
    public final void destroy() {
        super.destroy();
        destroyed = true;
        if (appOpenAd != null) {
            loadCallback = null;
            appOpenAd = null;

        }
    }

    @Override
    public final boolean isAdReady() {
        // Shown, failed or destroyed ads clear the static ad, so loaded alone is not enough.
        return loaded && appOpenAd != null;
    }

    @Override
    public final void loadAd() {
        // Created before scheduling because the task reads loadCallback from this field when it
        // runs.
        loadCallback = new AdmobAppOpenLoadCallback(this);
        WeakReference<AdmobAppOpen> ref = new WeakReference<>(this);
        AdMobInitializer.runWhenInitialized(((Activity) activity).getApplication(),
                new AppOpenLoadTask(ref));

    }

    @Override
    public final void showAd() {
        if (!loaded)
            throw new RuntimeException("Call request method and check if ad is ready before try showing");

        // The static ad is cleared after a dismissal, a failed show, a failed load or destroy, so
        // a second show without a new load ends here.
        if (appOpenAd == null)
            throw new RuntimeException("Calling appopenad empty. Probably before used");

        FullScreenContentCallback fullScreenContentCallback = new AppOpenContentCallback();
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show((Activity) activity);
    }
}
