package com.facebook.ads;

import ads.mediation.AdListener2;

import iart.com.mymediation.InterstitialLoader;

/**
 * Kind 4: the listener every provider of an InterstitialLoader reports to (target = the loader).
 * Kind 6 only holds the install-referrer Bundle (target).
 */
public final class a_2 implements AdListener2 {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        InterstitialLoader loader = (InterstitialLoader) target;
        // After the timeout the caller has already been told the ad failed.
        if (loader.timedOut) return;
        loader.ready = true;
        if (loader.timeoutHandler != null) loader.timeoutHandler.removeCallbacksAndMessages(null);
        loader.listener.onAdLoaded();
    }

    @Override
    public void onAdFailed() {
        // Try the next entry of the waterfall; its end reports onAdFailed to the caller.
        ((InterstitialLoader) target).loadNextNetwork();
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClosed() {
        ((InterstitialLoader) target).listener.onAdClosed();
    }
}
