package iart.com.mymediation;

/**
 * Callback for MediationConfig.loadConfig; at most one of the two methods fires per registration,
 * depending on timing.
 */
public interface MediationInitCallback {
    void onReady();  // Called for queued callbacks once loading has finished.
    void onDone();  // Called right away if loading has already finished.
}
