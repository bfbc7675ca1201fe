/*
 * Gathers many unrelated callback and adapter roles into one class: each instance holds a single
 * target object and a kind number, and every interface method casts target to the type that method
 * needs. An instance therefore works only through the methods whose cast matches what it was built
 * with. Constructors either fix the kind and build target themselves, such as a
 * ContentInfo.Builder, a GestureDetector or a main-looper Handler, or take both from the caller.
 * Ad-network callbacks are relayed to the listeners held by the ad objects, and Cast session
 * events pause or hand over playback on the video player activity reached through activityRef. The
 * companion creates and validates a Room schema of seven work tables plus the master table.
 */
package app.ads

import ads.mediation.AdCallback
import ads.mediation.AdmobRewarded
import ads.mediation.IronSourceInterstitialAd
import ads.mediation.AdmobRewardedInterstitial
import cast.l.media.ActivityMain
import cast.l.media.ActivityVideoPlayer
import cast.l.media.R
import cast.l.media.beaming.RenderCastService
import iart.com.mymediation.InterstitialCallback
import ads.nativead.NativeAdBuilder
import network.NetworkAccessProvider
import app.ui.MediatedActivity

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.os.CancellationSignal
import androidx.core.util.Preconditions
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.drawerlayout.widget.DrawerLayout
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.transition.v_2

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import V1.A_2

/**
 * A call through an interface whose cast doesn't match target fails with ClassCastException. For
 * example, an instance built from a Charset can answer i() but throws from b(), which expects a
 * ContentInfo.
 */
class MultiTypeHolder : OnUserEarnedRewardListener, InterstitialListener, F1.m, J.f, J.h_2, L0.m, U.b_2<Any?>,
    V1.h_2<Any>, AccessibilityViewCommand, InterstitialCallback, SessionManagerListener<Session>, MenuItemHoverListener,
    CancellationSignal.OnCancelListener, Flow<Any?> {

    /**
     * Only kind 13 builds a target here. Any other kind leaves target null, so a method that later
     * casts target to a non-null type fails.
     */
    constructor(kind: Int) {
        _kind = kind
        when (kind) {
            // Kind 13 holds an asynchronous Handler on the main looper.
            13 -> {
                // Whichever way it is built, the handler runs its messages on the main thread,
                // whatever thread creates this holder.
                val mainLooper = Looper.getMainLooper()
                // From API 28 the handler comes from Handler.createAsync. Below that, the three-argument
                // Handler constructor is reached by reflection, with no callback and true as its
                // last argument.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    // An async handler's messages are not held back by synchronization barriers on
                    // the looper, unlike those of a plain Handler.
                    Handler.createAsync(mainLooper)
                } else {
                    // The last parameter is a primitive boolean, so the lookup needs Boolean's
                    // primitive class; the boxed class would not match any constructor.
                    try {
                        Handler::class.java
                            .getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                Boolean::class.javaPrimitiveType
                            )
                            .newInstance(mainLooper, null, true)
                    } catch (e: Exception) {
                        // Failures to reach the constructor fall back to a plain main-looper
                        // Handler, which is not async. Failures thrown from inside the constructor
                        // are unwrapped instead of being swallowed.
                        when (e) {
                            is IllegalAccessException, is InstantiationException, is NoSuchMethodException -> {
                                Log.w(
                                    "HandlerCompat",
                                    "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                                    e
                                )
                                Handler(mainLooper)
                            }
                            is InvocationTargetException -> {
                                // InvocationTargetException wraps what the constructor itself
                                // threw. Unchecked causes are rethrown as they are, so callers see
                                // the real type; anything else, including a null cause, is wrapped
                                // in a RuntimeException.
                                val cause = e.cause
                                if (cause is RuntimeException) {
                                    throw cause
                                }
                                if (cause is Error) {
                                    throw cause
                                }
                                throw RuntimeException(cause)
                            }
                            else -> throw e
                        }
                    }
                }
                // target is a public field, so whoever built this holder reads the handler from it
                // directly.
                target = handler
            }
        }
    }

    /**
     * Kind 15 keeps a function that d() applies to each U.a_2 it receives, returning that
     * function's result unchanged.
     */
    constructor(produceNewData: (U.a_2) -> Any?) {
        _kind = 15
        target = produceNewData
    }

    /**
     * Kind 7 wraps a platform ContentInfo.Builder. f, setFlags and setExtras forward to it, and
     * build turns it into a kind-8 holder. ContentInfo exists only from API 31, so this kind and
     * kind 8 can only be used there.
     */
    constructor(data: ClipData?, source: Int) {
        _kind = 7
        target = ContentInfo.Builder(data, source)
    }

    /**
     * Kind 9. With a null Handler the GestureDetector uses the calling thread's looper, so this
     * must run on a thread that has one.
     */
    constructor(context: Context?, listener: GestureDetector.SimpleOnGestureListener?) {
        _kind = 9
        target = GestureDetector(context, listener, null)
    }

    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        _kind = 12
        // Kind 12 chooses by API level. From 25 target comes from M.g_2 with the three arguments.
        // Below that it comes from E1.c_2, with an extra 1 after contentUri. Either result is
        // stored as is.
        target = if (Build.VERSION.SDK_INT >= 25) {
            M.g_2(contentUri, description, linkUri)
        } else {
            E1.c_2(contentUri, 1, description, linkUri)
        }
    }

    /**
     * Kind 8 wraps a finished ContentInfo. b, getFlags, j, k and the kind-8 branch of toString all
     * read from it.
     */
    constructor(info: ContentInfo) {
        _kind = 8
        target = info
    }

    /**
     * Kind 26. A null editText makes Preconditions.checkNotNull throw NullPointerException with
     * this message before D1.c_2 is created, so target is never set.
     */
    constructor(editText: EditText?) {
        _kind = 26
        Preconditions.checkNotNull(editText, "editText cannot be null")
        target = D1.c_2(editText)
    }

    /**
     * Kind 27 uses the same null check as the EditText constructor, and b0.g_2 wraps the view.
     */
    constructor(textView: TextView?) {
        _kind = 27
        Preconditions.checkNotNull(textView, "textView cannot be null")
        target = b0.g_2(textView)
    }

    /**
     * Kind 29 copies experiments.a into a new HashMap before wrapping it. Later additions or
     * removals in the source map don't show here, and any write through target throws
     * UnsupportedOperationException.
     */
    constructor(experiments: com.bumptech.glide.g_2) {
        _kind = 29
        target = Collections.unmodifiableMap(HashMap(experiments.a))
    }

    /**
     * The caller picks the kind. target must be the type that kind's methods cast target to;
     * for example, kind 1 needs an AdmobRewarded for onUserEarnedReward.
     */
    constructor(target: Any?, kind: Int) {
        // Nothing here checks that target suits kind. A mismatch only shows up when some method
        // casts target.
        this.target = target
        this._kind = kind
    }

    /**
     * Kind 16 holds the Charset that i() uses to turn response bytes into text.
     */
    constructor(charset: Charset) {
        _kind = 16
        target = charset
    }

    /**
     * Fixed at construction. Only kinds 1, 5, 6 and 8 make any method take a different branch.
     */
    @JvmField
    val _kind: Int

    /**
     * Public and mutable. Every method reads it afresh, so replacing it changes what all later
     * calls act on.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kind 8: the clip is read from the wrapped ContentInfo on every call.
     */
    override fun b(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * Clears everything pending on the popup's handler, then schedules one runnable for the
     * presenter after the one whose b is menu. If menu isn't found, nothing is scheduled,
     * but the clear has already happened.
     */
    override fun onItemHoverEnter(menu: androidx.appcompat.view.menu.MenuBuilder, item: MenuItem) {
        val popup = target as androidx.appcompat.view.menu.g_2
        val handler = popup.g
        // Passing null as the token removes every pending callback and message, not only hover
        // runnables. A runnable from an earlier hover over another menu is therefore dropped
        // before a new one can be scheduled.
        handler.removeCallbacksAndMessages(null)
        val presenters = popup.i
        val size = presenters.size
        var index = 0
        // The search compares b by identity (===), so only the same menu object matches. With
        // three presenters and menu owned by the second, index stops at 1 and nextIndex is 2; with
        // no match, index becomes -1.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (presenters[index] as androidx.appcompat.view.menu.f).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        // When menu belongs to the last presenter, next is null and the runnable is still
        // posted with it.
        val next = if (nextIndex < presenters.size) presenters[nextIndex] as androidx.appcompat.view.menu.f else null
        val runnable = V0.p_2(this, next, item, menu, 1)
        // postAtTime expects uptimeMillis time. A hover at uptime 10000 schedules the runnable for
        // 10200, unless onItemHoverExit for this menu or another hover enter removes it first.
        val time = SystemClock.uptimeMillis() + 200L
        // menu is the token, which lets onItemHoverExit() cancel this post without touching others.
        popup.g.postAtTime(runnable, menu, time)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Runs the stored block on a collector bound to this coroutine's context.
        val safeCollector = c3.j_2(collector, coroutineContext)
        // target must be a suspend block with receiver FlowCollector. It receives safeCollector, never
        // the raw collector.
        try {
            @Suppress("UNCHECKED_CAST")
            (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            // Called in finally, so it runs whether the block completes, throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Kind 7: the builder's own return value is discarded; the change stays in the builder held in
     * target.
     */
    override fun f(uri: Uri) {
        (this.target as ContentInfo.Builder).setLinkUri(uri)
    }

    /**
     * Only logs. A failed load changes no state and triggers no retry.
     */
    override fun onAdFailed() {
        Log.d("ActivityCast" , "Interstitial failed")
    }

    /**
     * Puts view where the current ad view sits: same parent, same index. If there is no ad view or it
     * isn't attached, view is only recorded, not added.
     */
    fun swapView(view: View?) {
        val ad = target as NativeAdBuilder
        if (ad.adView != null && ad.adView!!.parent != null) {
            val oldView = ad.adView!!
            val currentParent = oldView.parent as ViewGroup?
            if (currentParent != null) {
                // The index is read before removal so view takes the old view's slot. An ad view at
                // index 2 of 4 leaves view at index 2.
                val index = currentParent.indexOfChild(oldView)
                if (oldView.parent != null) (oldView.parent as ViewGroup).removeView(oldView)
                // view must be non-null on this path. It is detached first because a view that still
                // has a parent can't be added to another.
                if (view!!.parent != null) (view.parent as ViewGroup).removeView(view)
                // addView at index pushes the later children one place right, so siblings that
                // followed the old ad view keep their order behind view.
                currentParent.addView(view, index)
            }
        }
        // Recorded even when nothing was attached, so the next swap replaces view.
        ad.adView = view
    }

    /**
     * The factory's WebView provider is passed through castToSuppLibClass and cast to the boundary
     * interface. getStatics does the same for statics.
     */
    override fun createWebView(webview: WebView?): WebViewProviderBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webview)
        ) as WebViewProviderBoundaryInterface
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(exception: U.a_2): Any? {
        // Kind 15: the function from the constructor receives exception as its argument, and its
        // result, which may be null, is returned as is.
        return (target as (U.a_2) -> Any?).invoke(exception)
    }

    /**
     * Cancellation is passed straight to the v_2 in target; nothing else is recorded here.
     */
    override fun onCancel() {
        (target as v_2).cancel()
    }

    /**
     * Cancels only what was posted with menu as token; onItemHoverEnter() posts with its menu as the token.
     */
    override fun onItemHoverExit(menu: androidx.appcompat.view.menu.MenuBuilder, item: MenuItem) {
        val popup = target as androidx.appcompat.view.menu.g_2
        popup.g.removeCallbacksAndMessages(menu)
    }

    /**
     * Kind 8: flags and k()'s source are read from the wrapped ContentInfo on every call.
     */
    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun getStatics(): StaticsBoundaryInterface {
        val statics = (target as WebViewProviderFactoryBoundaryInterface).statics
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java, statics) as StaticsBoundaryInterface
    }

    /**
     * The feature names are returned as the factory gives them, without the castToSuppLibClass
     * step that createWebView and getStatics apply.
     */
    override fun h(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    @Throws(IOException::class)
    override fun i(response: A_2): Any {
        // All bytes from response.f are read into memory at once and decoded with the Charset held
        // as kind 16. String(ByteArray, Charset) replaces malformed input instead of throwing, so
        // a wrong charset gives garbled text, not an error.
        return String(response.f.toByteArray(), this.target as Charset)
    }

    /**
     * Kind 8: returns the wrapped ContentInfo itself.
     */
    override fun j(): ContentInfo {
        return target as ContentInfo
    }

    override fun k(): Int {
        return (target as ContentInfo).source
    }

    override fun onAdLoaded() {
        Log.d("ActivityCast"  , "Interstitial loaded")
    }

    /**
     * Closing the ad finishes the MediatedActivity in target, so this holder must be built around
     * that activity.
     */
    override fun onAdClosed() {
        (target as MediatedActivity).finish()
    }

    /**
     * IronSource callbacks are forwarded to the adListener of the IronSourceInterstitialAd in
     * target, which must be an AdCallback. Ready maps to onAdLoaded, load failure to onAdFailed,
     * and close to onAdClosed.
     */
    override fun onInterstitialAdReady() {
        (target as IronSourceInterstitialAd).adListener.onAdLoaded()
    }

    /**
     * Any load error maps to onAdFailed; the IronSourceError's details are not passed on.
     */
    override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError) {
        (target as IronSourceInterstitialAd).adListener.onAdFailed()
    }

    /**
     * Opened and show-succeeded only log; nothing reaches adListener for them.
     */
    override fun onInterstitialAdOpened() {
        Log.d("InterstitialIronSourceLoadInterstitialAd", "Ad onInterstitialAdOpened")
    }

    override fun onInterstitialAdClosed() {
        (target as IronSourceInterstitialAd).adListener.onAdClosed()
    }

    override fun onInterstitialAdShowSucceeded() {
        Log.d(
            "InterstitialIronSourceLoadInterstitialAd",
            "Ad onInterstitialAdShowSucceeded"
        )
    }

    override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError) {
        (target as IronSourceInterstitialAd).adListener as AdCallback
    }

    override fun onInterstitialAdClicked() {
        (target as IronSourceInterstitialAd).adListener as AdCallback
    }

    /**
     * Kind 1 passes the reward to the listener of an AdmobRewarded, and every other kind to that
     * of an AdmobRewardedInterstitial.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Both branches use ?., so with a null adListener the reward is dropped without error.
        // rewardItem's type and amount are never passed on.
        when (_kind) {
            1 -> (target as AdmobRewarded).adListener?.onUserEarnedReward()
            else -> (target as AdmobRewardedInterstitial).adListener?.onUserEarnedReward()
        }
    }

    /**
     * Each session callback that acts goes through the ActivityVideoPlayer in target and its
     * activityRef, not through target directly.
     */
    override fun onSessionStarting(castSession: Session?) {
        Log.d("ActivityVideoPlayer", "Session starting")
        // Acts on the activity from target's activityRef, which may be cleared. A
        // cleared, destroyed or finishing activity is skipped.
        val activity = (target as ActivityVideoPlayer).activityRef.get() as ActivityVideoPlayer?
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            // The paused flag is set and the player paused only when a media player exists. The
            // control and timer steps below run either way.
            val mp = activity.mediaPlayer
            if (mp != null) {
                activity.paused = true
                mp.pause()
            }
            // Showing the control and cancelling the timer keeps the play/pause button visible.
            // Timer.cancel discards its scheduled tasks, purge clears them out, and the field is
            // set to null so later code sees no timer.
            activity.findViewById<View>(R.id.play_pause).visibility = View.VISIBLE
            if (activity.hideTimer != null) {
                activity.hideTimer!!.cancel()
                activity.hideTimer!!.purge()
                activity.hideTimer = null
            }
        }
    }

    override fun onSessionStarted(session: Session?, sessionId: String?) {
        Log.d("ActivityVideoPlayer" , "Session Started")
        val activity = (target as ActivityVideoPlayer).activityRef.get() as ActivityVideoPlayer?
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            // The cast service is started before the session is recorded, the connected screen is
            // sent and castOrPlay runs.
            RenderCastService.startCastService()
            // Filled in before sendConnectedScreen and castOrPlay run, and an existing session
            // is kept. sessionManager must be non-null here.
            if (activity.castSession == null) {
                activity.castSession = activity.sessionManager!!.currentCastSession
            }
            // sendConnectedScreen comes before castOrPlay, and both see the castSession set just
            // above.
            activity.sendConnectedScreen()
            ActivityVideoPlayer.castOrPlay(activity)
        }
    }

    /**
     * Start failure, ending, end, resume failure and suspension only log. None of them resumes
     * local playback or restores the hidden state.
     */
    override fun onSessionStartFailed(session: Session?, i: Int) {
        Log.d("ActivityVideoPlayer" , "Session Start failed")
    }

    override fun onSessionEnding(castSession: Session?) {
        Log.d("ActivityVideoPlayer" , "Session ending")
    }

    override fun onSessionEnded(session: Session?, error: Int) {
        Log.d("ActivityVideoPlayer" , "Session Ended")
    }

    override fun onSessionResumed(session: Session?, wasSuspended: Boolean) {
        Log.d("ActivityVideoPlayer" , "Session Resumed")
        // Same steps as onSessionStarted, so a resumed session also restarts the cast service and
        // calls castOrPlay again.
        val activity = (target as ActivityVideoPlayer).activityRef.get() as ActivityVideoPlayer?
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            RenderCastService.startCastService()
            if (activity.castSession == null) {
                activity.castSession = activity.sessionManager!!.currentCastSession
            }
            activity.sendConnectedScreen()
            ActivityVideoPlayer.castOrPlay(activity)
        }
    }

    override fun onSessionResumeFailed(session: Session?, error: Int) {
        Log.d("ActivityVideoPlayer", "Session Resume failed")
    }

    override fun onSessionSuspended(session: Session?, reason: Int) {
        Log.d("ActivityVideoPlayer", "Session Suspended")
    }

    override fun onSessionResuming(castSession: Session?, sessionId: String?) {
        Log.d("ActivityVideoPlayer", "Session Resuming")
        // Resuming repeats onSessionStarting's pause steps; onSessionResumed later does what
        // onSessionStarted does.
        val activity = (target as ActivityVideoPlayer).activityRef.get() as ActivityVideoPlayer?
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            val mp = activity.mediaPlayer
            if (mp != null) {
                activity.paused = true
                mp.pause()
            }
            activity.findViewById<View>(R.id.play_pause).visibility = View.VISIBLE
            if (activity.hideTimer != null) {
                activity.hideTimer!!.cancel()
                activity.hideTimer!!.purge()
                activity.hideTimer = null
            }
        }
    }

    /**
     * Kind 7: like f and setExtras, this changes the builder in place and keeps no copy of flags.
     */
    override fun setFlags(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * Closes the drawer for drawerView only when it is open and its lock mode for it is
     * not LOCK_MODE_LOCKED_OPEN. Returns whether it acted.
     */
    override fun perform(drawerView: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // An open drawer in any lock mode except LOCK_MODE_LOCKED_OPEN is closed. A drawer pinned
        // open, or one already closed, makes the action return false.
        val drawer = target as DrawerLayout
        if (drawer.isDrawerOpen(drawerView) && drawer.getDrawerLockMode(drawerView) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawer.closeDrawer(drawerView)
            return true
        }
        return false
    }

    /**
     * Kind 7: the extras Bundle is handed to the builder as is.
     */
    override fun setExtras(extras: Bundle?) {
        (target as ContentInfo.Builder).setExtras(extras)
    }

    override fun build(): J.i_2 {
        // Each call builds a fresh ContentInfo and wraps it in a new kind-8 holder inside J.i_2.
        // The builder stays in this holder's target, so build can be called again.
        return J.i_2(MultiTypeHolder((target as ContentInfo.Builder).build()))
    }

    override fun toString(): String {
        // Kind 8 prints only the ContentInfo. Kinds 5 and 6 append the target after the default
        // Object text, as in app.ads.MultiTypeHolder@1a2b{fragment=...}. Other kinds give the
        // default alone.
        when (_kind) {
            8 -> {

                return "ContentInfoCompat{${target as ContentInfo}}"
            }
            5->return super.toString()+"{"+"fragment="+(target as F1.j_2)+"}"
            6->return super.toString()+"{"+"fragment="+(target as F1.o_2)+"}"
            else->return super.toString()
        }

    }

    fun updateNetworkHeader() {
        // context and activity may be different objects: the system service and the strings come
        // from target, while the header view comes from the activity held in activityRef2.
        val context=(target as ActivityMain)
        // If activityRef2 has been cleared, the header keeps whatever it showed before.
        val activity=context.activityRef2.get() ?: return
        // Only the first header view of the navigation view is updated.
        val header: View =activity.navigationView.getHeaderView(0)
        NetworkAccessProvider.getInstance()
        // Network type TYPE_WIFI gets the wifi icon and text; any other value gets the signal icon and the
        // connection-on text.
        val cm = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager?
        if (NetworkAccessProvider.getNetworkType(cm) == ConnectivityManager.TYPE_WIFI) {
            val imageView =
                header.findViewById<ImageView>(R.id.ConnectionDrawable)
            imageView.setImageResource(R.drawable.ic_baseline_wifi_24)
            val button =
                header.findViewById<TextView>(R.id.ConnectionTopText)
            // Both branches set the same two views, so the header always shows the result of the
            // latest call.
            button.text = context.getString(R.string.internet_connection_wifi)
        } else {
            val imageView =
                header.findViewById<ImageView>(R.id.ConnectionDrawable)
            imageView.setImageResource(R.drawable.ic_internet_connection_signal)
            val button =
                header.findViewById<TextView>(R.id.ConnectionTopText)
            button.text = context.getString(R.string.internet_connection_on)
        }
    }

    /**
     * createTables writes the schema into a database, and validateSchema checks an opened database
     * against the same shape, table by table.
     */
    companion object {
        @JvmStatic
        fun createTables(db: SupportSQLiteDatabase) {
            // Dependency is created before WorkSpec, which its foreign keys reference. SQLite
            // accepts this because foreign keys are only checked when rows change. IF NOT EXISTS
            // makes each statement do nothing for objects that already exist.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            // ON DELETE CASCADE removes a work spec's rows in Dependency, WorkTag, SystemIdInfo,
            // WorkName and WorkProgress along with it. This happens only while foreign key
            // enforcement is on for the connection.
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE keeps a single row at id 42: each run overwrites it instead of
            // adding another.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        /**
         * Tables are checked in the order they are built below. The first mismatch returns false
         * with a message, and the tables after it are not checked. The result is true with no
         * message only when all seven match; room_master_table is not checked.
         */
        @JvmStatic
        fun validateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
            val _columnsDependency: MutableMap<String, B0.a_2> =
                HashMap<String, B0.a_2>(2)
            // In each column entry the first number matches the column's place in the PRIMARY KEY
            // clause (1, 2) and is 0 outside it. The boolean is true exactly for columns that
            // createTables declares NOT NULL.
            _columnsDependency["work_spec_id"] =
                B0.a_2(
                    1,
                    "work_spec_id",
                    "TEXT",
                    null,
                    true,
                    1
                )
            _columnsDependency["prerequisite_id"] =
                B0.a_2(
                    2,
                    "prerequisite_id",
                    "TEXT",
                    null,
                    true,
                    1
                )
            val _foreignKeysDependency: MutableSet<TableInfo.ForeignKey> =
                HashSet<TableInfo.ForeignKey>(2)
            // ForeignKey takes the referenced table, the delete and update actions, then the local
            // and referenced columns. Both keys here point at WorkSpec.id with CASCADE, as the
            // CREATE statement does.
            _foreignKeysDependency.add(
                TableInfo.ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            _foreignKeysDependency.add(
                TableInfo.ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("prerequisite_id"),
                    Arrays.asList("id")
                )
            )
            val _indicesDependency: MutableSet<B0.e_2> =
                HashSet<B0.e_2>(2)
            // Each index entry gives the index name, its single column and false. None of the
            // CREATE INDEX statements in createTables is UNIQUE.
            _indicesDependency.add(
                B0.e_2(
                    "index_Dependency_work_spec_id",
                    Arrays.asList("work_spec_id"),
                    false
                )
            )
            _indicesDependency.add(
                B0.e_2(
                    "index_Dependency_prerequisite_id",
                    Arrays.asList("prerequisite_id"),
                    false
                )
            )
            val _infoDependency: B0.f =
                B0.f(
                    "Dependency",
                    _columnsDependency,
                    _foreignKeysDependency,
                    _indicesDependency
                )
            // The existing description is read from the open database under the same table name,
            // so the comparison below checks live columns, keys and indexes against the expected
            // set.
            val _existingDependency: B0.f? =
                B0.f.a(
                    db,
                    "Dependency"
                )
            // On a mismatch, the message names the table and its model class, then the expected
            // and found descriptions on separate lines after Expected: and Found:.
            if (!_infoDependency.equals(_existingDependency)) {
                return RoomOpenHelper.ValidationResult(
                    false,
                    """Dependency(androidx.work.impl.model.Dependency).
 Expected:
$_infoDependency
 Found:
$_existingDependency"""
                )
            }
            // 25 entries, one for each column in the WorkSpec CREATE statement. Only id is in the
            // primary key. input_merger_class_name, required_network_type and content_uri_triggers
            // are the columns allowed null, so theirs are the only false flags.
            val _columnsWorkSpec: MutableMap<String, B0.a_2> =
                HashMap<String, B0.a_2>(25)
            _columnsWorkSpec["id"] =
                B0.a_2(
                    1,
                    "id",
                    "TEXT",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["state"] =
                B0.a_2(
                    0,
                    "state",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["worker_class_name"] =
                B0.a_2(
                    0,
                    "worker_class_name",
                    "TEXT",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["input_merger_class_name"] =
                B0.a_2(
                    0,
                    "input_merger_class_name",
                    "TEXT",
                    null,
                    false,
                    1
                )
            _columnsWorkSpec["input"] =
                B0.a_2(
                    0,
                    "input",
                    "BLOB",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["output"] =
                B0.a_2(
                    0,
                    "output",
                    "BLOB",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["initial_delay"] =
                B0.a_2(
                    0,
                    "initial_delay",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["interval_duration"] =
                B0.a_2(
                    0,
                    "interval_duration",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["flex_duration"] =
                B0.a_2(
                    0,
                    "flex_duration",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["run_attempt_count"] =
                B0.a_2(
                    0,
                    "run_attempt_count",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["backoff_policy"] =
                B0.a_2(
                    0,
                    "backoff_policy",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["backoff_delay_duration"] =
                B0.a_2(
                    0,
                    "backoff_delay_duration",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["period_start_time"] =
                B0.a_2(
                    0,
                    "period_start_time",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["minimum_retention_duration"] =
                B0.a_2(
                    0,
                    "minimum_retention_duration",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["schedule_requested_at"] =
                B0.a_2(
                    0,
                    "schedule_requested_at",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["run_in_foreground"] =
                B0.a_2(
                    0,
                    "run_in_foreground",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["out_of_quota_policy"] =
                B0.a_2(
                    0,
                    "out_of_quota_policy",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["required_network_type"] =
                B0.a_2(
                    0,
                    "required_network_type",
                    "INTEGER",
                    null,
                    false,
                    1
                )
            _columnsWorkSpec["requires_charging"] =
                B0.a_2(
                    0,
                    "requires_charging",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["requires_device_idle"] =
                B0.a_2(
                    0,
                    "requires_device_idle",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["requires_battery_not_low"] =
                B0.a_2(
                    0,
                    "requires_battery_not_low",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["requires_storage_not_low"] =
                B0.a_2(
                    0,
                    "requires_storage_not_low",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["trigger_content_update_delay"] =
                B0.a_2(
                    0,
                    "trigger_content_update_delay",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["trigger_max_content_delay"] =
                B0.a_2(
                    0,
                    "trigger_max_content_delay",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            _columnsWorkSpec["content_uri_triggers"] =
                B0.a_2(
                    0,
                    "content_uri_triggers",
                    "BLOB",
                    null,
                    false,
                    1
                )
            // WorkSpec references no other table, so its foreign-key set is empty. Its two indexes
            // match the CREATE INDEX statements on schedule_requested_at and period_start_time.
            val _foreignKeysWorkSpec: MutableSet<TableInfo.ForeignKey> =
                HashSet<TableInfo.ForeignKey>(0)
            val _indicesWorkSpec: MutableSet<B0.e_2> =
                HashSet<B0.e_2>(2)
            _indicesWorkSpec.add(
                B0.e_2(
                    "index_WorkSpec_schedule_requested_at",
                    Arrays.asList("schedule_requested_at"),
                    false
                )
            )
            _indicesWorkSpec.add(
                B0.e_2(
                    "index_WorkSpec_period_start_time",
                    Arrays.asList("period_start_time"),
                    false
                )
            )
            val _infoWorkSpec: B0.f = B0.f(
                "WorkSpec",
                _columnsWorkSpec,
                _foreignKeysWorkSpec,
                _indicesWorkSpec
            )
            val _existingWorkSpec: B0.f? = B0.f.a(
                db,
                "WorkSpec"
            )
            if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                return RoomOpenHelper.ValidationResult(
                    false,
                    """WorkSpec(androidx.work.impl.model.WorkSpec).
 Expected:
$_infoWorkSpec
 Found:
$_existingWorkSpec"""
                )
            }
            val _columnsWorkTag: MutableMap<String, B0.a_2> =
                HashMap<String, B0.a_2>(2)
            // The key is the pair (tag, work_spec_id), hence positions 1 and 2. The same tag may
            // label many work specs, and one spec may carry many tags.
            _columnsWorkTag["tag"] =
                B0.a_2(
                    1,
                    "tag",
                    "TEXT",
                    null,
                    true,
                    1
                )
            _columnsWorkTag["work_spec_id"] =
                B0.a_2(
                    2,
                    "work_spec_id",
                    "TEXT",
                    null,
                    true,
                    1
                )
            val _foreignKeysWorkTag: MutableSet<TableInfo.ForeignKey> =
                HashSet<TableInfo.ForeignKey>(1)
            _foreignKeysWorkTag.add(
                TableInfo.ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            val _indicesWorkTag: MutableSet<B0.e_2> =
                HashSet<B0.e_2>(1)
            _indicesWorkTag.add(
                B0.e_2(
                    "index_WorkTag_work_spec_id",
                    Arrays.asList("work_spec_id"),
                    false
                )
            )
            val _infoWorkTag: B0.f = B0.f(
                "WorkTag",
                _columnsWorkTag,
                _foreignKeysWorkTag,
                _indicesWorkTag
            )
            val _existingWorkTag: B0.f? =
                B0.f.a(
                    db,
                    "WorkTag"
                )
            if (!_infoWorkTag.equals(_existingWorkTag)) {
                return RoomOpenHelper.ValidationResult(
                    false,
                    """WorkTag(androidx.work.impl.model.WorkTag).
 Expected:
$_infoWorkTag
 Found:
$_existingWorkTag"""
                )
            }
            // The key is work_spec_id alone, so each work spec has at most one row. system_id is
            // NOT NULL but not part of the key.
            val _columnsSystemIdInfo: MutableMap<String, B0.a_2> =
                HashMap<String, B0.a_2>(2)
            _columnsSystemIdInfo["work_spec_id"] =
                B0.a_2(
                    1,
                    "work_spec_id",
                    "TEXT",
                    null,
                    true,
                    1
                )
            _columnsSystemIdInfo["system_id"] =
                B0.a_2(
                    0,
                    "system_id",
                    "INTEGER",
                    null,
                    true,
                    1
                )
            val _foreignKeysSystemIdInfo: MutableSet<TableInfo.ForeignKey> =
                HashSet<TableInfo.ForeignKey>(1)
            _foreignKeysSystemIdInfo.add(
                TableInfo.ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            // No index is expected because createTables creates none for SystemIdInfo.
            val _indicesSystemIdInfo: MutableSet<B0.e_2> =
                HashSet<B0.e_2>(0)
            val _infoSystemIdInfo: B0.f = B0.f(
                "SystemIdInfo",
                _columnsSystemIdInfo,
                _foreignKeysSystemIdInfo,
                _indicesSystemIdInfo
            )
            val _existingSystemIdInfo: B0.f? =
                B0.f.a(
                    db,
                    "SystemIdInfo"
                )
            if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                return RoomOpenHelper.ValidationResult(
                    false,
                    """SystemIdInfo(androidx.work.impl.model.SystemIdInfo).
 Expected:
$_infoSystemIdInfo
 Found:
$_existingSystemIdInfo"""
                )
            }
            val _columnsWorkName: MutableMap<String, B0.a_2> =
                HashMap<String, B0.a_2>(2)
            // Same shape as WorkTag: the key is the pair (name, work_spec_id), with one foreign
            // key and one index on work_spec_id.
            _columnsWorkName["name"] =
                B0.a_2(
                    1,
                    "name",
                    "TEXT",
                    null,
                    true,
                    1
                )
            _columnsWorkName["work_spec_id"] =
                B0.a_2(
                    2,
                    "work_spec_id",
                    "TEXT",
                    null,
                    true,
                    1
                )
            val _foreignKeysWorkName: MutableSet<TableInfo.ForeignKey> =
                HashSet<TableInfo.ForeignKey>(1)
            _foreignKeysWorkName.add(
                TableInfo.ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            val _indicesWorkName: MutableSet<B0.e_2> =
                HashSet<B0.e_2>(1)
            _indicesWorkName.add(
                B0.e_2(
                    "index_WorkName_work_spec_id",
                    Arrays.asList("work_spec_id"),
                    false
                )
            )
            val _infoWorkName: B0.f = B0.f(
                "WorkName",
                _columnsWorkName,
                _foreignKeysWorkName,
                _indicesWorkName
            )
            val _existingWorkName: B0.f? =
                B0.f.a(
                    db,
                    "WorkName"
                )
            if (!_infoWorkName.equals(_existingWorkName)) {
                return RoomOpenHelper.ValidationResult(
                    false,
                    """WorkName(androidx.work.impl.model.WorkName).
 Expected:
$_infoWorkName
 Found:
$_existingWorkName"""
                )
            }
            val _columnsWorkProgress: MutableMap<String, B0.a_2> =
                HashMap<String, B0.a_2>(2)
            // The key is work_spec_id alone, with a non-null progress BLOB. Like SystemIdInfo, it
            // has one foreign key and no index.
            _columnsWorkProgress["work_spec_id"] =
                B0.a_2(
                    1,
                    "work_spec_id",
                    "TEXT",
                    null,
                    true,
                    1
                )
            _columnsWorkProgress["progress"] =
                B0.a_2(
                    0,
                    "progress",
                    "BLOB",
                    null,
                    true,
                    1
                )
            val _foreignKeysWorkProgress: MutableSet<TableInfo.ForeignKey> =
                HashSet<TableInfo.ForeignKey>(1)
            _foreignKeysWorkProgress.add(
                TableInfo.ForeignKey(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            val _indicesWorkProgress: MutableSet<B0.e_2> =
                HashSet<B0.e_2>(0)
            val _infoWorkProgress: B0.f = B0.f(
                "WorkProgress",
                _columnsWorkProgress,
                _foreignKeysWorkProgress,
                _indicesWorkProgress
            )
            val _existingWorkProgress: B0.f? =
                B0.f.a(
                    db,
                    "WorkProgress"
                )
            if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                return RoomOpenHelper.ValidationResult(
                    false,
                    """WorkProgress(androidx.work.impl.model.WorkProgress).
 Expected:
$_infoWorkProgress
 Found:
$_existingWorkProgress"""
                )
            }
            // Preference references nothing and has no index. long_value may be null, so its flag
            // is false, while key is the whole primary key.
            val _columnsPreference: MutableMap<String, B0.a_2> =
                HashMap<String, B0.a_2>(2)
            _columnsPreference["key"] =
                B0.a_2(
                    1,
                    "key",
                    "TEXT",
                    null,
                    true,
                    1
                )
            _columnsPreference["long_value"] =
                B0.a_2(
                    0,
                    "long_value",
                    "INTEGER",
                    null,
                    false,
                    1
                )
            val _foreignKeysPreference: MutableSet<TableInfo.ForeignKey> =
                HashSet<TableInfo.ForeignKey>(0)
            val _indicesPreference: MutableSet<B0.e_2> =
                HashSet<B0.e_2>(0)
            val _infoPreference: B0.f = B0.f(
                "Preference",
                _columnsPreference,
                _foreignKeysPreference,
                _indicesPreference
            )
            val _existingPreference: B0.f? =
                B0.f.a(
                    db,
                    "Preference"
                )
            if (!_infoPreference.equals(_existingPreference)) {
                return RoomOpenHelper.ValidationResult(
                    false,
                    """Preference(androidx.work.impl.model.Preference).
 Expected:
$_infoPreference
 Found:
$_existingPreference"""
                )
            }
            // Reached only after all seven tables matched their expected descriptions.
            return RoomOpenHelper.ValidationResult(true, null)
        }
    }
}
