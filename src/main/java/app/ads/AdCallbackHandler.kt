package app.ads

import ads.mediation.AdListener2
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import iart.com.mymediation.InterstitialListener2

/**
 * One object serves many callback interfaces; only the ad callbacks and clearList read variant,
 * the other methods ignore it.
 */
class AdCallbackHandler(@JvmField val variant: Int) :
    AdListener2,
    InterstitialListener2,
    ActivityResultCallback<Any?>,
    MenuPresenter.Callback
{
    companion object {
        @JvmField
        var instance: AdCallbackHandler? = null
    }

    private fun resetState() {
    }

    private fun releaseResources() {
    }

    private fun clearCache() {
    }

    private fun discard(value: Any?) {
    }

    // Variant 13 leaves the list untouched.
    fun clearList(value: Any?) {
        when (variant) {
            13 -> {}
            else -> (value as MutableList<*>).clear()
        }
    }

    // Variant 1 logs nothing; 20 and every other variant log the same message.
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

    // result must be a Map; any other type throws ClassCastException.
    override fun onActivityResult(result: Any?) {
        Log.d(
            "ActivityOnBoarding",
            "onActivityResult after request multiple permissions ${(result as Map<*, *>).toString()}"
        )
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean = false

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    // Throws NameNotFoundException when the package is not installed; the signatures array may be
    // null.
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, 64).signatures
}
