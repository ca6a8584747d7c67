/*
 * Runs video pre-cache tasks one at a time through a single native IjkPreLru instance and reports
 * each outcome to one listener. asyncCache stores the request, resets the instance, applies
 * options through RedIjkPreLruUtils, points it at the prefixed URL and starts an async prepare. If
 * that fails, it discards the instance and retries once on a new one. The request field and the
 * instance are state shared between these calls and the native completion callback. stop, release
 * and interruptRead wrap native calls so that their failures are only logged.
 */
package com.lorvodex.redplayer.videocache.lru

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.lorvodex.redplayer.base.RedPlayerApplication
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.videocache.CacheExecutor
import com.lorvodex.redplayer.videocache.VideoCacheRequest
import java.util.concurrent.atomic.AtomicBoolean
import tv.danmaku.ijk.media.player.MediaPlayerSoLoader
import tv.danmaku.ijk.media.prelru.IjkPreLru
import x5.e
import util.h

class PreLruCacheExecutor : CacheExecutor {
    /**
     * Written before each task starts; it stays null until the first asyncCache call, and until
     * then the completion callback skips traffic reporting.
     */
    private var videoCacheReq: VideoCacheRequest? = null

    private var asyncCacheListener: ((success: Boolean) -> Unit)? = null

    /**
     * Declared var because a failed task swaps in a new instance, and each new instance needs its
     * completion listener registered again.
     */
    private var internalIjkPreLru = IjkPreLru(RedPlayerApplication.app, MediaPlayerSoLoader.sLocalLibLoader)

    private val imagePipeLine = Fresco.getImagePipeline()

    /**
     * Runs after the property initializers above, so the instance already exists when its listener
     * is set.
     */
    init {
        initInternalIjkPreLru()
    }

    private fun initInternalIjkPreLru() {
        // Reports the traffic byte count against the most recently set request, then signals
        // success. The listener is invoked with false only when a rebuilt retry also fails.
        internalIjkPreLru.setmOncompletionListener {
            videoCacheReq?.let {
                RenlaDexGlobalConfig.playerTrackUtil?.trackVideoCacheData(internalIjkPreLru.trafficStatisticByteCount, it.videoUrl)
                RenlaDexGlobalConfig.updateTrafficCostModel(it.videoUrl, cacheSize = internalIjkPreLru.trafficStatisticByteCount)
            }
            asyncCacheListener?.invoke(true)
        }
    }

    override fun setOnAsyncCacheListener(res: ((result: Boolean) -> Unit)?) {
        this.asyncCacheListener = res
    }

    override fun interruptRead() {
        try {
            internalIjkPreLru.interrupt_read()
        } catch (e: Exception) {
            RedPlayerLog.e(TAG, e.message)
        }
    }

    override fun stop() {
        // Share cache is turned on before the reset; runCatching catches any Throwable, so a
        // native error here is only logged.
        kotlin.runCatching {
            internalIjkPreLru.setShareCache(SHARE_CACHE)
            internalIjkPreLru.reset()
        }.onFailure {
            RedPlayerLog.e(TAG, it.message)
        }
    }

    override fun release() {
        // Reset comes before release; if reset throws, release is skipped and the exception is
        // only logged.
        try {
            internalIjkPreLru.reset()
            internalIjkPreLru.release()
        } catch (e: Exception) {
            RedPlayerLog.e(TAG, e.message)
        }
    }

    override fun setShareCache() {
        kotlin.runCatching {
            internalIjkPreLru.setShareCache(SHARE_CACHE)
        }.onFailure {
            RedPlayerLog.e(TAG, it.message)
        }
    }

    override fun asyncCache(cacheReq: VideoCacheRequest) {
        try {
            videoCacheReq = cacheReq
            resetPreLruAndExecute(cacheReq)
        } catch (e: Exception) {
            // A failure while resetting or preparing triggers one rebuild and retry; a second
            // failure is logged and reported to the listener.
            recreatePreLruAndExecute(cacheReq)
        }
    }

    private fun preLoadFirstFrame(firstFrameUrl: String) {
        // The first-frame image is prefetched only when h.m0 returns false for the URL and the
        // experiment value is exactly 1.
        if (!h.m0(firstFrameUrl) && RenlaDexExpUtils.getValuePreFirstFrame() == 1) {
            // An empty URL yields a null request, which is still handed to the image pipeline
            // together with the URL string.
            val imageRequest = if (firstFrameUrl.isNotEmpty()) {
                Uri.parse(firstFrameUrl)?.let { e.b(it).a() }
            } else {
                null
            }
            imagePipeLine.i(imageRequest, firstFrameUrl)
        }
    }

    private fun recreatePreLruAndExecute(cacheReq: VideoCacheRequest) {
        // The old instance is released before it is replaced; the new one gets the completion
        // listener and the request's options before the retry.
        internalIjkPreLru.release()
        internalIjkPreLru = IjkPreLru(RedPlayerApplication.app, MediaPlayerSoLoader.sLocalLibLoader)
        initInternalIjkPreLru()
        RedIjkPreLruUtils.initIjkPreLru(internalIjkPreLru, cacheReq)
        try {
            internalIjkPreLru.setDataSource("$CACHE_SOURCE_PREFIX${cacheReq.videoUrl}")
            internalIjkPreLru.prepareAsync()
            preLoadFirstFrame(cacheReq.firstFrameUrl)
        } catch (e: Exception) {
            // Even after the retry fails, a fresh instance is installed, so the next asyncCache
            // call starts from an unused object.
            internalIjkPreLru.release()
            internalIjkPreLru = IjkPreLru(RedPlayerApplication.app, MediaPlayerSoLoader.sLocalLibLoader)
            initInternalIjkPreLru()
            RedPlayerLog.e(TAG, "[asyncCache] prelru retry failed again: ${cacheReq.videoUrl} exception:${e.message}")
            asyncCacheListener?.invoke(false)
        }
    }

    private fun resetPreLruAndExecute(cacheReq: VideoCacheRequest) {
        // The reset clears the previous task on the same instance before new options and a new
        // data source are applied.
        internalIjkPreLru.reset()
        videoCacheReq = cacheReq
        RedIjkPreLruUtils.initIjkPreLru(internalIjkPreLru, cacheReq)
        RedPlayerLog.d("RenlaDex_lru", "[PreLruCacheExecutor]2\uFE0F\u20E3 🐬 任务：asyncCache:${cacheReq.name}+${cacheReq.videoUrl} internalIjkPreLru:$internalIjkPreLru")
        // A URL that is already cached is only logged; the task still runs.
        if (internalIjkPreLru.isUrlHaveCached(RenlaDexGlobalConfig.playerAbTest.defaultCacheDir, cacheReq.videoUrl)) {
            RedPlayerLog.w("RenlaDex_lru", "[SerialCacheStrategy]chain.proceed()：nextCacheReq:${cacheReq.name}已存在缓存，无需再次缓存。")
        }
        internalIjkPreLru.setDataSource("$CACHE_SOURCE_PREFIX${cacheReq.videoUrl}")
        internalIjkPreLru.prepareAsync()
        preLoadFirstFrame(cacheReq.firstFrameUrl)
    }

    /**
     * Adds nothing; the interface's default behaviour runs.
     */
    override fun stopBeforeNewTasks() {
        super.stopBeforeNewTasks()
    }

    companion object {
        private const val SHARE_CACHE = 1

        const val CACHE_SOURCE_PREFIX = "redlru:cache:ffio:"
        /**
         * Guards the one-time library load in getFileName across threads; the flag flips before
         * loading, so only the first caller ever attempts the load.
         */
        private val hasInit = AtomicBoolean(false)
        const val TAG = "PreLruCacheExecutor"

        /**
         * Returns the result of native_geturlMd5Path for the URL, or an empty string when the load
         * or the native call throws anything, linkage errors included.
         */
        fun getFileName(videoUrl: String): String {
            return try {
                if (hasInit.compareAndSet(false, true)) {
                    IjkPreLru.loadLibrariesOnce(null, null)
                }
                IjkPreLru.native_geturlMd5Path(videoUrl)
            } catch (e: Throwable) {
                RedPlayerLog.e(TAG, e.message)
                ""
            }
        }
    }
}
