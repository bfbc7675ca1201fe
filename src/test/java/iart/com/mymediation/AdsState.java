package iart.com.mymediation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The ad state lives for the whole process; each test starts from a fresh one. */
final class AdsState {
    static void reset() {
        MediationConfig.capConfig = null;
        MediationConfig.adsJson = null;
        MediationConfig.capCounters.clear();
        MediationConfig.pendingCallbacks.clear();
        MediationConfig.configReady = MediationConfig.parseStarted = MediationConfig.parseFailed = false;
        MediationConfig.timeoutHandler = null;
        NativeAdManager.instances.clear();
        ads.mediation.DirectAd.sharedListener = null;
    }

    /** The activities started since the last call. */
    static List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    /** The first of those intents that starts that activity, or null. */
    static Intent of(List<Intent> started, Class<?> activity) {
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) return intent;
        }
        return null;
    }
}
