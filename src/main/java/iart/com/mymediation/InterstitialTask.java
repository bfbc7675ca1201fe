/*
 * Runnable scheduled by InterstitialLoader: action 0 ends the fade-in delay by closing the dialog
 * and showing the ad, and any other action marks the load as timed out and reports failure.
 */
package iart.com.mymediation;

import android.util.Log;

 final public class InterstitialTask implements Runnable {
    public final InterstitialLoader owner;
    public final int action;
    public InterstitialTask(InterstitialLoader _o, int _a) {
        action = _a;
        owner = _o;
    }

    @Override
    public final void run() {
        switch(action) {
            case 0: {  // Fade in Timer
                // If the dialog was already closed, for example by destroy, the ad is not shown.
                if (owner.currentAd != null && owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                    owner.displayAd(false);
                }
            }
            break;
            default: {  // Time Out
                owner.timedOut = true;
                owner.stopped = true;
                Log.d("MyMInterstitial", "Interstitial loading timed out");
                owner.listener.onAdFailed();
            }
            break;
        }

    }
}
