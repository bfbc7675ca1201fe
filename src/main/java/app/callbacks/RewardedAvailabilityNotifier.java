/*
 * Runnable that reports the availability flag to the RewardedVideoListener in the owner's b field,
 * then passes the owner and a message with the flag to va.b; nothing happens while that listener
 * is null.
 */
package app.callbacks;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.va;

public final class RewardedAvailabilityNotifier implements Runnable {
    public final boolean available;
    public final va owner;

    public RewardedAvailabilityNotifier(va _o, boolean _a) {
        owner = _o;
        available = _a;
    }

    @Override
    public void run() {
        va o = owner;
        RewardedVideoListener listener = o.b;
        if (listener != null) {
            boolean isAvailable = available;
            listener.onRewardedVideoAvailabilityChanged(isAvailable);
            va.b(o, "onRewardedVideoAvailabilityChanged() available=" + isAvailable);
        }
    }
}
