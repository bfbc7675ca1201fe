// Declaration only: an IronSource SDK internal that no job reaches (an interstitial adapter, as app/callbacks names it).
package com.ironsource;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class y8 {
    public InterstitialListener b;
}
