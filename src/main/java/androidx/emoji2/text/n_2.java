package androidx.emoji2.text;

import iart.com.mymediation.MediationConfig;

/**
 * Kind 1: the mediation config timeout; when the config is not ready yet, the waiting callers get
 * onReady (no ads).
 */
public final class n_2 implements Runnable {
    public final int kind;

    public n_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!MediationConfig.configReady) {
            MediationConfig.parseFailed = true;
            MediationConfig.runPendingCallbacks();
        }
    }
}
