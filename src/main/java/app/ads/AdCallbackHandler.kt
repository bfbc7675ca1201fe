/*
 * Logs ad lifecycle events and a permission result under fixed tags. Variant 1 silences the
 * failed, closed and loaded logs; every other variant, including 20, logs the same message.
 * onActivityResult requires a Map result, and any other value, or null, makes the cast throw.
 */
package app.ads

import ads.mediation.AdCallback
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import iart.com.mymediation.InterstitialCallback

/**
 * One object serves the ad callbacks, which read variant, and the permission result callback.
 */
class AdCallbackHandler(@JvmField val variant: Int) :
    AdCallback,
    InterstitialCallback,
    ActivityResultCallback<Any?>
{
    override fun onAdFailed() {
        when (variant) {
            1 -> {}
            20 -> Log.d("ActivityCast", "Interstitial failed")
            else -> Log.d("ActivityCast", "Interstitial failed")
        }
    }

    override fun onAdShown() {}

    override fun onAdClosed() {
        when (variant) {
            1 -> {}
            20 -> Log.d("ActivityCast", "Interstitial closed")
            else -> Log.d("ActivityCast", "Interstitial closed")
        }
    }

    override fun onAdLoaded() {
        when (variant) {
            1 -> {}
            20 -> Log.d("ActivityCast", "Interstitial loaded")
            else -> Log.d("ActivityCast", "Interstitial loaded")
        }
    }

    override fun onActivityResult(result: Any?) {
        // The whole result map is logged through its toString form.
        Log.d(
            "ActivityOnBoarding",
            "onActivityResult after request multiple permissions ${(result as Map<*, *>).toString()}"
        )
    }
}
