package androidx.emoji2.text;

import iart.com.mymediation.MediationConfig;
import iart.com.mymediation.MediationData;

/**
 * Kind 12: receives the parsed mediation config. Kind 11 is LoaderViewModel's factory, merged
 * library internals that only construct it.
 */
public final class q_2 {
    public final int kind;

    public q_2(int kind) {
        this.kind = kind;
    }

    /** Stores the config and answers the waiting callers with onDone; null (not read) answers onReady. */
    public void onParsed(MediationData data) {
        if (MediationConfig.timeoutHandler != null) MediationConfig.timeoutHandler.removeCallbacksAndMessages(null);
        if (data == null) {
            MediationConfig.parseFailed = true;
            MediationConfig.runPendingCallbacks();
            return;
        }
        MediationConfig.capConfig = data.capJson;
        MediationConfig.adsJson = data.adsJson;
        MediationConfig.configReady = true;
        while (MediationConfig.pendingCallbacks.size() > 0) {
            MediationConfig.pendingCallbacks.pollFirst().onDone();
        }
    }
}
