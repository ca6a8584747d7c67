/*
 * Packs several unrelated deferred actions into one Runnable. The secondary constructors fix kind
 * and fill the untyped slots target, argument and context, which run casts back according to kind.
 * Kind 0 gates a task on an initialization flag, 1 writes an image to a disk cache, 2 performs an
 * HttpURLConnection image fetch, 3 schedules a task into a handle slot, 4 delivers a Cronet
 * failure callback and 5 refuses to run on a given thread. Every other kind logs a popup
 * impression for a visible ComposeView. A wrong object in a slot surfaces only as a
 * ClassCastException when run executes.
 */
package app.dispatch

import android.util.Log
import android.view.View
import androidx.compose.ui.platform.ComposeView
import cachekey.ImageCacheKey
import com.facebook.common.time.RealtimeSinceBootClock
import com.facebook.imagepipeline.producers.ProducerContext
import com.facebook.imagepipeline.producers.ProducerListener2
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import errors.SdkError
import fetching.FetchCallback
import handles.HandleOps
import handles.HandleSlot
import image.ImageData
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import org.chromium.net.CronetException
import org.chromium.net.InlineExecutionProhibitedException
import org.chromium.net.impl.d0_2
import popup.MindfulnessPopup
import scheduling.TaskScheduler
import tracing.TraceGate

/** Runs one of several small tasks, chosen by [kind]. */
class DispatchRunnable : Runnable {

    /**
     * Selects the branch in run. Values 0 to 5 have their own branches, and any other value goes
     * to the popup impression branch.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    @JvmField
    var argument: Any? = null

    /**
     * Mutable because kind 5 writes its failure into it during run.
     */
    @JvmField
    var context: Any? = null

    /**
     * Sets all four values as given. The caller must put in each slot the type that the chosen
     * kind's branch casts it to.
     */
    constructor(context: Any?, target: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.context = context
        this.target = target
        this.argument = argument
    }

    constructor(modifier: ComposeView, visibleProperty: kotlin.jvm.internal.y_2, cardKind: MindfulnessPopup) {
        this.kind = 6
        this.target = modifier
        this.argument = visibleProperty
        this.context = cardKind
    }

    constructor(thread: Thread, runnable: Runnable) {
        this.kind = 5
        this.target = runnable
        this.argument = thread
    }

    constructor(scheduler: TaskScheduler, handle: HandleSlot, runnable: Runnable) {
        this.kind = 3
        this.context = scheduler
        this.argument = handle
        this.target = runnable
    }

    override fun run() {
        when (kind) {
            0 -> {
                // When the flag is not set, the target is never run. With a null callback the call
                // is dropped silently; otherwise the callback gets the not-initialized error code
                // and message.
                if ((context as InitState).initialized) {
                    (target as Runnable).run()
                } else {
                    val callback = argument as InitCallback?
                    if (callback != null) {
                        val error = SdkError.ERROR_NOT_INITIALIZED
                        callback.onFailure(error.errorCode, error.message)
                    }
                }
            }
            1 -> {
                val key = target as ImageCacheKey
                val cache = context as com.facebook.imagepipeline.cache.BufferedDiskCache
                val stagingArea = cache.f as com.facebook.imagepipeline.cache.l
                val image = argument as ImageData
                // The finally block passes the key and image to the staging area and closes the
                // image even when the disk write throws.
                try {
                    TraceGate.isTracing()
                    com.facebook.imagepipeline.cache.BufferedDiskCache.c(cache, key, image)
                } finally {
                    stagingArea.T(key, image)
                    image.close()
                    TraceGate.isTracing()
                }
            }
            2 -> {
                val cache = context as com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher
                val request = target as com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher.HttpUrlConnectionNetworkFetchState
                val completion = argument as FetchCallback
                var inputStream: InputStream? = null
                var connection: HttpURLConnection? = null
                // The request time is stamped only after the connection call returns. A null
                // connection ends the task without any response callback or error.
                try {
                    connection = cache.b(
                        (request.b as com.facebook.imagepipeline.producers.BaseProducerContext).a.b_3, 5,
                    )
                    request.e = (cache.c as RealtimeSinceBootClock).now()
                    if (connection != null) {
                        inputStream = connection.inputStream
                        completion.onResponse(inputStream)
                    }
                } catch (e: IOException) {
                    val fetchState = completion.fetchState as com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher.HttpUrlConnectionNetworkFetchState
                    val producerListener: ProducerListener2 = fetchState.a()
                    val requestState: ProducerContext = fetchState.b
                    producerListener.j(requestState, "NetworkFetchProducer", e, null)
                    fetchState.a().a(requestState, "NetworkFetchProducer", false)
                    fetchState.a.e(e)
                } finally {
                    // A close error is swallowed so that disconnect still runs.
                    try {
                        inputStream?.close()
                    } catch (ignored: IOException) {
                        // ignored
                    }
                    connection?.disconnect()
                }
            }
            4 -> {
                val holder = context as com.facebook.cache.disk.g_2
                // Any exception from the failure callback is logged and swallowed. The static b
                // call on the holder runs only if onFailed returns normally.
                try {
                    (holder.b_3 as d0_2).onFailed(
                        holder.e_3 as org.chromium.net.impl.v,
                        target as org.chromium.net.a0_2,
                        argument as CronetException,
                    )
                    com.facebook.cache.disk.g_2.b(holder)
                } catch (e: Exception) {
                    Log.e("v", "Exception in onFailed method", e)
                }
            }
            5 -> {
                // The exception is stored, not thrown, so run returns normally and the refusal is
                // visible only through context.
                if (Thread.currentThread() === argument as Thread) {
                    // Running on the calling thread is not allowed; record the failure instead.
                    context = InlineExecutionProhibitedException()
                } else {
                    (target as Runnable).run()
                }
            }
            3 -> {
                val handle = argument as HandleSlot
                // The future returned by the scheduler is put into the handle slot through
                // HandleOps.replace.
                val future = (context as TaskScheduler).schedule(target as Runnable)
                HandleOps.replace(handle, future)
            }
            else -> {
                val view: View = target as ComposeView
                val hidden = argument as kotlin.jvm.internal.y_2
                // No impression is logged when the flag is set, the view is not shown, or it has
                // no size yet. For example, a shown view of width 0 is skipped.
                if (hidden.a || !view.isShown || view.width <= 0 || view.height <= 0) {
                    return
                }
                // Each popup kind logs its own event id with the review_page page name and its own
                // element name.
                when (context as MindfulnessPopup) {
                    MindfulnessPopup.NOTIFICATION -> UbaTracker.trackImpression(
                        120582,
                        "review_page", "main_mindfulness_done_permission_popup",
                    )
                    MindfulnessPopup.EMPTY_STONE -> UbaTracker.trackImpression(
                        120578,
                        "review_page", "main_mindfulness_guide_popup",
                    )
                }
            }
        }
    }

}
