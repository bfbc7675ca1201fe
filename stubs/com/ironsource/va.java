// Declaration only: an IronSource SDK internal that no job reaches (a rewarded-video adapter, as app/callbacks names it).
package com.ironsource;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class va {
    public RewardedVideoListener b;

    public static void b(va owner, String message) {
    }
}
