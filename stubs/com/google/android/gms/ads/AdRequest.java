// Stand-in for Google Mobile Ads (AdMob) AdRequest.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Every request of this stand-in ends in "no fill", reported later on the main looper. */
    static void answerNoFill(final NoFill callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNoFill(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    interface NoFill {
        void onNoFill(LoadAdError error);
    }
}
