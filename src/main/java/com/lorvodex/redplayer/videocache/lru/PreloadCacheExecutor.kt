/*
 * Submits each cache request to one native IjkPreLoad instance, either as a video JSON description
 * or as a plain URL, writing into a preload subfolder of the request's cache path. The listener is
 * told true as soon as a request is submitted, right after the open call returns. A request
 * skipped because NetCacheManager is not ready gets no callback at all. Download events feed the
 * traffic cost model for the stored request.
 */
package com.lorvodex.redplayer.videocache.lru

import com.lorvodex.redplayer.base.RedPlayerApplication
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.manager.NetCacheManager
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.videocache.CacheExecutor
import com.lorvodex.redplayer.videocache.VideoCacheRequest
import java.lang.ref.WeakReference
import tv.danmaku.ijk.media.player.MediaPlayerSoLoader
import tv.danmaku.ijk.media.preload.IjkPreLoad
import util.h

/**
 * 🚀 基于 [IjkPreLoad] 的 NetCache 实现。
 *
 * 不使用兜底逻辑。
 */
class PreloadCacheExecutor : CacheExecutor {

    private var asyncCacheListener: ((success: Boolean) -> Unit)? = null
    /**
     * Download events are charged to whichever request is stored here when they arrive.
     */
    private var videoCacheRequest: VideoCacheRequest? = null

    private var internalPreload = IjkPreLoad(RedPlayerApplication.app, MediaPlayerSoLoader.sLocalLibLoader)
    /**
     * Only events of type 196609 update traffic cost; a value that is not an Int is recorded as 0.
     */
    private val downloadEventListenerStrong = IjkPreLoad.DownloadEventListener { type, value ->
        if (type == 196609) {
            videoCacheRequest?.let {
                RenlaDexGlobalConfig.updateTrafficCostModel(it.videoUrl, cacheSize = (value as? Int)?.toLong() ?: 0L)
            }
        }
    }
    /**
     * IjkPreLoad receives only this weak reference; the strong field above keeps the listener
     * reachable for as long as this executor is.
     */
    private val downloadEventListener = WeakReference<IjkPreLoad.DownloadEventListener>(downloadEventListenerStrong)

    override fun setOnAsyncCacheListener(res: ((result: Boolean) -> Unit)?) {
        this.asyncCacheListener = res
    }

    override fun interruptRead() {
        super.interruptRead()
    }

    /**
     * stop and setShareCache do nothing here; stopBeforeNewTasks is what halts the running
     * preload.
     */
    override fun stop() {
    }

    override fun release() {
        internalPreload.release()
    }

    override fun setShareCache() {
    }

    override fun stopBeforeNewTasks() {
        RedPlayerLog.d("RenlaDex_lru", "[PreloadCacheExecutor] stopBeforeNewTasks")
        internalPreload.stop()
    }

    override fun asyncCache(cacheReq: VideoCacheRequest) {
        // Stored before the readiness check, so even an ignored request becomes the one download
        // events are charged to.
        this.videoCacheRequest = cacheReq

        if (NetCacheManager.ensureInitializedBeforeUse()) {
            summitNewRequest(cacheReq)
        } else {
            RedPlayerLog.e("RenlaDex", "the netcache module is not initialized before submit the request, ignore")
        }
    }

    private fun summitNewRequest(cacheReq: VideoCacheRequest) {
        // For example, a cachePath of /data/vc gives /data/vc/preload.
        val cacheDir = cacheReq.cachePath + "/preload"
        RedPlayerLog.d("RenlaDex_lru", "[PreloadCacheExecutor] 任务：summitNewRequest:${cacheReq.name}+${cacheReq.videoUrl} internalPreload:$internalPreload cacheDir:$cacheDir")

        // The open call used depends on h.m0 for videoJson; both pass the same directory, size
        // limit, weak listener and optionPrefer value.
        if (!h.m0(cacheReq.videoJson)) {
            internalPreload.openJson(cacheReq.videoJson, cacheReq.jsonType, cacheDir, cacheReq.cacheSize, downloadEventListener, RenlaDexGlobalConfig.playerConfig.optionPrefer)
        } else {
            internalPreload.open(cacheReq.videoUrl, cacheDir, cacheReq.cacheSize, downloadEventListener, RenlaDexGlobalConfig.playerConfig.optionPrefer)
        }

        asyncCacheListener?.invoke(true)
    }
}
