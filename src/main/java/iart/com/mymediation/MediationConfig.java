/*
 * Static store for remote mediation config: the ads waterfall JSON, the per-unit cap times and the
 * last display times keyed by unit id. Once configReady is set, loadConfig calls onDone at once.
 * Otherwise it queues the caller, and only the first call starts one asynchronous parse and posts
 * MediationParsingTimeout for 15000 ms later. runPendingCallbacks calls onReady on each queued
 * caller in order.
 */
package iart.com.mymediation;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.LinkedList;

import org.json.JSONObject;

abstract public class MediationConfig {
    public static JSONObject capConfig;
    public static JSONObject adsJson;
    /**
     * Unit id to last display time in epoch seconds, written by InterstitialLoader.displayAd and
     * read by its cap check.
     */
    public static final ArrayMap<String, Long> capCounters = new ArrayMap<>();
    public static final LinkedList<MediationInitCallback> pendingCallbacks = new LinkedList<>();
    public static boolean configReady=false, parseStarted=false, parseFailed=false;
    public static void runPendingCallbacks() {
        while (MediationConfig.pendingCallbacks.size() > 0) {
            MediationConfig.pendingCallbacks.pollFirst().onReady();
        }
    }
    public static Handler timeoutHandler;
    public static void loadConfig(Application application, MediationInitCallback cb) {
        // Don't load twice
        if (MediationConfig.configReady) {
            cb.onDone();
        } else {
            MediationConfig.pendingCallbacks.addLast(cb);
            if(!MediationConfig.parseStarted) {
                MediationConfig.parseStarted = true;
                // new Handler() binds to the calling thread's Looper, so loadConfig must run on a
                // thread that has one, such as the main thread.
                MediationConfig.timeoutHandler = new Handler();
                MediationConfig.timeoutHandler.postDelayed(new MediationParsingTimeout(), 15000);

                String appName = application.getPackageName();
                MediationParsingCallback callback = new MediationParsingCallback();
                MediationParsingTask runnableTask = new MediationParsingTask();
                runnableTask.application = application;
                runnableTask.callback = callback;
                runnableTask.packageName = appName;
                Log.d("MyMediation", "Starting myMediationParsing async");
                runnableTask.execute();
            }
        }
    }
}
