// Declaration only: an IronSource SDK internal that no job reaches (its banner listener, as app/callbacks names it).
package com.ironsource.mediationsdk.sdk;

public interface BannerListener {
    void onBannerAdScreenDismissed();
}
