// Stand-in for Facebook Audience Network AudienceNetworkAds: initialisation completes at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // Calls back at once on the caller's thread, unlike the real SDK, which initialises
            // asynchronously.
            if (listener != null) listener.onInitialized(new InitResult() {
            });
        }
    }
}
