/*
 * Runnable that passes the stored IronSourceError to onInterstitialAdLoadFailed on the listener
 * held in the adapter's b field.
 */
package app.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.y8;

public final class InterstitialFailedNotifier implements Runnable {
    public final IronSourceError error;
    public final y8 adapter;

    public InterstitialFailedNotifier(y8 _a, IronSourceError _e) {
        adapter = _a;
        error = _e;
    }

    @Override
    public void run() {
        adapter.b.onInterstitialAdLoadFailed(error);
    }
}
