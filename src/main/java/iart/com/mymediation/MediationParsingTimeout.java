package iart.com.mymediation;

/**
 * The mediation config timeout; when the config is not ready yet, the waiting callers get onReady
 * (no ads).
 */
public final class MediationParsingTimeout implements Runnable {
    @Override
    public void run() {
        if (!MediationConfig.configReady) {
            MediationConfig.parseFailed = true;
            MediationConfig.runPendingCallbacks();
        }
    }
}
