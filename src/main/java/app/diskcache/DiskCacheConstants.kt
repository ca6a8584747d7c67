/*
 * Holds process-wide disk cache state: concurrent collections, a lock, the clean interval, the
 * retry delay, and a Handler bound to a dedicated cleanup HandlerThread. Debug builds shorten both
 * timings.
 */
package app.diskcache

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.ReentrantLock

object DiskCacheConstants {
    val moveCacheToBigSmallFilePair: MutableList<Pair<String, String?>> = CopyOnWriteArrayList()
    val highPrioritySizes: MutableMap<String, Long> = ConcurrentHashMap()
    private val hooks: MutableSet<DiskCacheCleanedListener> = CopyOnWriteArraySet()
    val lock: ReentrantLock = ReentrantLock()
    val cleanedSuccessTimeQueue: ConcurrentLinkedQueue<Long> = ConcurrentLinkedQueue<Long>()
    val cleanupThread: HandlerThread = LightExecutor.createHandlerThread("diskcache_manage_handler_thread")
    val MIN_CLEAN_CACHE_INTERVAL_IN_MS: Long
    val cleanRatio = 0.2f
    val cleanHandler: Handler
    val retryDelayMs: Long

    init {
        // Release builds allow one clean per 86,400,000 ms (24 h); debug uses 0, so the interval
        // check never skips a run.
        MIN_CLEAN_CACHE_INTERVAL_IN_MS = if (XYUtilsCenter.isDebug) 0L else 24L * 3600L * 1000L
        val looperHolder: Lazy<Looper> = lazy(HandlerThreadLooperProvider.LOOPER_PROVIDER)
        // Reading the lazy value at once starts cleanupThread while this object initialises, so
        // the Handler posts to that thread's looper.
        cleanHandler = Handler(looperHolder.value)
        retryDelayMs = if (XYUtilsCenter.isDebug) 100L else 10000L
    }
}
