/*
 * Init listener that marks FacebookInitializer finished and runs the queued actions in order; the
 * result is not inspected, so a failed initialization also releases them.
 */
package iart.com.mymediation;

import com.facebook.ads.AudienceNetworkAds;

public final class FacebookInitCallback implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(final AudienceNetworkAds.InitResult result) {
        FacebookInitializer.initializing = false;
        FacebookInitializer.initialized = true;
        while(FacebookInitializer.pendingActions.size() > 0) {
            FacebookInitializer.pendingActions.pollFirst().run();
        }
    }
}
