/*
 * Static gate that defers work until the Google Mobile Ads SDK finishes initializing. Once
 * initialized, runWhenInitialized runs the action directly. Before that it queues the action, and
 * only the first call starts MobileAds.initialize, whose AdMobInitCallback drains the queue.
 */
package iart.com.mymediation;

import android.content.Context;
import android.os.Debug;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

abstract public class AdMobInitializer {
    public static final LinkedList<Runnable> pendingActions = new LinkedList<>(); // run once initialization completes
    public static Boolean initialized =false;  // initialization completed
    public static Boolean initializing =false;  // init started.
    public static void runWhenInitialized(Context c, Runnable r) {
        if(AdMobInitializer.initialized) {
            r.run();
        } else {
            AdMobInitializer.pendingActions.addLast(r);
            // The initializing flag keeps later calls from starting a second initialize; their
            // actions just join the queue.
            if (!AdMobInitializer.initializing) {
                AdMobInitializer.initializing = true;
                // While a debugger is attached, fixed test device ids are registered with the SDK
                // before it initializes.
                if(Debug.isDebuggerConnected()) {
                    List<String> testDeviceIds = Arrays.asList("E59BEB0C8E6EE5E01ABF7DDB8D4F80A1", "B5D3F9E66083F79329BFD482EBFDC034", "B3EEABB8EE11C2BE770B684D95219ECB");
                    RequestConfiguration configuration =
                            new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                    MobileAds.setRequestConfiguration(configuration);
                }
                MobileAds.initialize(c, new AdMobInitCallback());
            }
        }
    }
}
