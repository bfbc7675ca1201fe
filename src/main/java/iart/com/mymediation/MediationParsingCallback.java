package iart.com.mymediation;

/**
 * Receives the parsed mediation config.
 */
public final class MediationParsingCallback {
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
