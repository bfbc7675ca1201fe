// Declaration only: an IronSource SDK internal that no job reaches (its rewarded-video listener, as app/callbacks names it).
package com.ironsource.mediationsdk.sdk;

public interface RewardedVideoListener {
    void onRewardedVideoAvailabilityChanged(boolean available);
}
