package iart.com.mymediation;

import ads.mediation.AdCallback;

/**
 * The listener every provider of an InterstitialLoader reports to.
 */
public final class ProviderCallback implements AdCallback {
    public final InterstitialLoader loader;

    public ProviderCallback(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        // After the timeout the caller has already been told the ad failed.
        if (loader.timedOut) return;
        loader.ready = true;
        if (loader.timeoutHandler != null) loader.timeoutHandler.removeCallbacksAndMessages(null);
        loader.listener.onAdLoaded();
    }

    @Override
    public void onAdFailed() {
        // Try the next entry of the waterfall; its end reports onAdFailed to the caller.
        loader.loadNextNetwork();
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClosed() {
        loader.listener.onAdClosed();
    }
}
