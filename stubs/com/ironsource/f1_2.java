// Declaration only: an IronSource SDK internal that no job reaches (a banner adapter, as app/callbacks names it).
package com.ironsource;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class f1_2 {
    public BannerListener b;
}
