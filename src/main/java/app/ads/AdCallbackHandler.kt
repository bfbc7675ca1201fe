package app.ads

import ads.mediation.AdListener2
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.customview.widget.c_2
import androidx.customview.widget.d_2
import bytes.BufferWriter
import com.bumptech.glide.a_2
import com.bumptech.glide.n_2
import engine.OpenCallback
import engine.ResourceHolder
import fonts.FontEntry
import gif.AnimatedDrawable
import gif.FrameLoader
import http.BodyReader
import http.ResponseBody
import iart.com.mymediation.InterstitialListener2
import imageload.EncodeOptions
import imageload.FileEncoder
import imagemanager.ListenerHost
import imagemanager.ManagerFactory
import imagemanager.ManagerNode
import imagemanager.StartListener
import imagemanager.StateWatcher
import platformdb.PlatformDatabaseHelper
import pools.ItemFactory
import sqlite.DatabaseHelper
import sqlite.HelperConfig
import sqlite.HelperFactory
import storage.CorruptedDataException
import storage.CorruptionPolicy
import storage.MigrationApi
import storage.MigrationStep
import java.io.File
import java.io.IOException

/**
 * One object serves many callback interfaces; only the ad callbacks and clearList read variant,
 * the other methods ignore it.
 */
class AdCallbackHandler(@JvmField val variant: Int) :
    AdListener2,
    FileEncoder,
    HelperFactory,
    ListenerHost,
    StateWatcher,
    ManagerNode,
    ManagerFactory,
    ItemFactory,
    CorruptionPolicy,
    BodyReader,
    InterstitialListener2,
    ActivityResultCallback<Any?>,
    MenuPresenter.Callback,
    c_2,
    d_2
{
    companion object {
        @JvmField
        var instance: AdCallbackHandler? = null

        // Runs the migration step, then every collected cleanup; the first failure is
        // rethrown with later ones attached as suppressed.
        @JvmStatic
        suspend fun dispatchAll(
            handler: AdCallbackHandler,
            migrations: List<Any?>,
            api: MigrationApi
        ) {
            // This list goes to MigrationStep, so callbacks added to it during update run in the
            // loop below, in insertion order.
            val callbacks = ArrayList<suspend () -> Unit>()

            api.update(MigrationStep(migrations, callbacks, null))

            // Holds only the first failure, so a throwing callback never stops the ones after it.
            var failure: Throwable? = null
            for (callback in callbacks) {
                try {
                    callback()
                } catch (e: Throwable) {
                    if (failure == null) {
                        failure = e
                    } else {
                        // Later failures stay attached to the first one, so none are lost when it
                        // is rethrown.
                        failure.addSuppressed(e)
                    }
                }
            }

            if (failure != null) {
                throw failure
            }
        }
    }

    private fun resetState() {
    }

    private fun releaseResources() {
    }

    private fun clearCache() {
    }

    private fun discard(value: Any?) {
    }

    // Rethrows the corruption instead of recovering, so the caller's open fails.
    override fun propagateError(error: CorruptedDataException): Any? {
        throw error
    }

    // Each HelperConfig field is cast unchecked; a value of another type throws ClassCastException
    // here.
    override fun createFetcher(args: HelperConfig): DatabaseHelper {
        val allowVisitor = args.flag
        val hash = args.name as String
        val httpMethod = args.context as Context
        val userAgent = args.callback as OpenCallback

        val fetcher = PlatformDatabaseHelper(
            httpMethod,
            hash,
            userAgent,
            allowVisitor
        )

        return fetcher
    }

    // Each call returns a new empty mutable list.
    override fun list(): Any = mutableListOf<Any?>()

    // item must be a FontEntry, or the cast throws.
    fun getSize(item: Any?): Int = (item as FontEntry).size

    fun hasFlag(item: Any?): Boolean = (item as FontEntry).allowVisitorRequest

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

    // onStart fires at once on registration; onStop below does nothing.
    override fun startLifecycle(lifecycle: StartListener) {
        lifecycle.onStart()
    }

    override fun onStop(lifecycle: StartListener) {}

    // result must be a Map; any other type throws ClassCastException.
    override fun onActivityResult(result: Any?) {
        Log.d(
            "ActivityOnBoarding",
            "onActivityResult after request multiple permissions ${(result as Map<*, *>).toString()}"
        )
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean = false

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    override fun getEncodeStrategy(options: EncodeOptions): Int = 1

    override fun encodeGif(
        data: Any,
        file: File,
        options: EncodeOptions
    ): Boolean {
        val drawable = (data as ResourceHolder).get() as AnimatedDrawable

        return try {
            // The read-only view has its own position, so writing it out leaves the decoder
            // buffer's position unchanged.
            BufferWriter.toFile((drawable.state.frameLoader as FrameLoader).decoder.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun createRequestManager(
        manager: a_2,
        lifecycle: ListenerHost,
        treeNode: ManagerNode,
        context: Context
    ): n_2 =
        n_2(manager, lifecycle, treeNode, context)

    // Throws NameNotFoundException when the package is not installed; the signatures array may be
    // null.
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, 64).signatures

    // Reads the whole body into memory.
    @Throws(IOException::class)
    override fun toByteArray(body: ResponseBody): Any = body.stream.toByteArray()
}
