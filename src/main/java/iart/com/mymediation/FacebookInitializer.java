/*
 * Static gate that defers work until the Audience Network SDK reports initialization. Actions run
 * directly once it is initialized and are queued otherwise; only the first call builds the init
 * settings with FacebookInitCallback and starts initialize.
 */
package iart.com.mymediation;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import java.util.LinkedList;

abstract public class FacebookInitializer {
    public static final LinkedList<Runnable> pendingActions = new LinkedList<>(); // run once initialization completes
    public static Boolean initialized =false;  // initialization completed
    public static Boolean initializing =false;  // init started.
    public static void runWhenInitialized(Context c, Runnable r) {
        if(FacebookInitializer.initialized) {
            r.run();
        } else {
            FacebookInitializer.pendingActions.addLast(r);
            // Later calls made while initialization is in flight only queue their action.
            if (!FacebookInitializer.initializing) {
                FacebookInitializer.initializing = true;

                AudienceNetworkAds
                        .InitListener listener = new FacebookInitCallback();

                AudienceNetworkAds
                        .buildInitSettings(c)
                        .withInitListener(listener)
                        .initialize();
            }
        }
    }
}
