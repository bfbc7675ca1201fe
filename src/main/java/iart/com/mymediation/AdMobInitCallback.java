/*
 * Completion listener that AdMobInitializer passes to MobileAds.initialize: it marks
 * initialization finished, logs each adapter's description and latency, then runs every queued
 * action in the order it was queued.
 */
package iart.com.mymediation;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

final public class AdMobInitCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // The flags flip before the queue drains, so an action that calls runWhenInitialized again
        // runs at once instead of re-queueing or starting a second initialize.
        AdMobInitializer.initializing = false;
        AdMobInitializer.initialized = true;
        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus adapterStatus = statusMap.get(adapterClass);
            Log.d("MyApp", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency()));
        }

        while(AdMobInitializer.pendingActions.size() > 0) {
            AdMobInitializer.pendingActions.pollFirst().run();
        }
    }
}
