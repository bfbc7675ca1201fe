// Stand-in for Google Mobile Ads (AdMob) AdLoadCallback, the base of the full-screen load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Used by the full-screen formats of this stand-in: the load answers "no fill". */
    public static <T> void noFill(final AdLoadCallback<T> callback) {
        AdRequest.answerNoFill(new AdRequest.NoFill() {
            @Override
            public void onNoFill(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }
}
