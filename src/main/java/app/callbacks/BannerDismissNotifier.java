/*
 * Runnable that calls onBannerAdScreenDismissed on the BannerListener held in the adapter's b
 * field and logs that callback, doing nothing when the listener is null.
 */
package app.callbacks;

import com.ironsource.f1_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.BannerListener;

public final class BannerDismissNotifier implements Runnable {
    public final f1_2 adapter;

    public BannerDismissNotifier(f1_2 _a) {
        adapter = _a;
    }

    @Override
    public void run() {
        BannerListener listener = adapter.b;
        if (listener != null) {
            listener.onBannerAdScreenDismissed();
            IronLog.CALLBACK.info("onBannerAdScreenDismissed()");
        }
    }
}
