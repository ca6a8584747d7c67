/*
 * Starts video pre-caching for the items a StaggeredGridLayoutManager shows in a RecyclerView.
 * Caching is triggered when scrolling goes idle, and also by cacheFirstPageData, cacheNextPageData
 * and resumePending. Each trigger measures the visible items and passes them to
 * preCacheVideoIfNeed, which checks the network and then picks one of three ways to turn positions
 * into requests through generateCacheRequest. The requests go to VideoPreCacheManager.cache. The
 * last item list used is kept in pendingCacheItems for resumePending, and both stop and unbind
 * call VideoPreCacheManager.stop.
 */
package com.lorvodex.redplayer.videocache

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.model.PeakPeriod
import com.lorvodex.redplayer.utils.RedPlayerLog
import scrollstate.ScrollStateObservable

/**
 * A position for which generateCacheRequest returns null is skipped; cacheMoreVideo gates caching
 * of positions after the last visible item.
 */
class RecyclerViewVideoCacheHelper2(
        private val recyclerView: RecyclerView,
        private val generateCacheRequest: (position: Int) -> VideoCacheRequest?,
        private val cacheMoreVideo: Boolean = false) : RVVideoCacheHelper {

    /**
     * Set only by setMobileCacheParams; while both stay 0, canCacheVideo refuses non-wifi caching
     * unless unicomKingPreLoad is on.
     */
    private var abTestVideoNum = 0
    private var abTestVideoDuration = 0
    /**
     * Refreshed from peakPreloadConfig only when that config exists, so otherwise it keeps its
     * last value.
     */
    private var peakPreload: PeakPeriod? = null

    /**
     * 最近一次提交预缓存的可见item，resumePending时重新缓存
     */
    private var pendingCacheItems: Collection<RvVisibleItemInfo>? = null

    override fun stop() {
        VideoPreCacheManager.stop()
    }

    override fun bind() {
        // Errors are logged rather than ending the subscription, and unbind does not dispose it.
        ScrollStateObservable(recyclerView, 0)
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .b(::onScrollStateChanged) { RedPlayerLog.logError(it) }
    }

    override fun cacheFirstPageData() {
        // Posted so the items are measured later rather than inside this call; a layout manager
        // that is not a staggered grid ends it silently.
        recyclerView.post {
            val layoutManger = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return@post
            val visibleItemInfos = layoutManger.getVisibleItemsInfo(recyclerView)
            preCacheVideoIfNeed(visibleItemInfos)
        }
    }

    override fun unbind() {
        VideoPreCacheManager.stop()
    }

    override fun resumePending() {
        pendingCacheItems?.let { preCacheVideoIfNeed(it) }
    }

    override fun setMobileCacheParams(videoNum: Int, videoDuration: Int) {
        abTestVideoNum = videoNum
        abTestVideoDuration = videoDuration
    }

    private fun onScrollStateChanged(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManger = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
            val visibleItemInfos = layoutManger.getVisibleItemsInfo(recyclerView)
            preCacheVideoIfNeed(visibleItemInfos)
        }
    }

    private fun preCacheVideoIfNeed(visibleItemInfos: Collection<RvVisibleItemInfo>) {

        // Off wifi, canCacheVideo decides; an empty list returns without updating
        // pendingCacheItems.
        if (XYNetworkConnManager.networkIsWifi() || canCacheVideo()) {
            if (visibleItemInfos.isEmpty()) return
            RenlaDexGlobalConfig.peakPreloadConfig?.let {
                peakPreload = it.peakPeriod
            }

            val peakPreloadCount = peakPreload?.preloadCount ?: -1
            // Peak path: used when the test flag is on and the peak count is positive, and items
            // are not filtered by visible percent; missing config gives -1 and falls through.
            if (RenlaDexGlobalConfig.playerAbTest.controlPreloadCount() && peakPreloadCount > 0) {
                val b = peakPreload?.preloadExtended
                preCacheVideoIfNeedForPeakPreload(peakPreloadCount, b, visibleItemInfos)
                return
            }

            val cacheConfigStrategy = VideoPreCacheManager.cacheConfigStrategy

            if (cacheConfigStrategy != null) {
                RedPlayerLog.i("RenlaDex_precache", "[RecyclerViewVideoCacheHelper2]" +
                        ".preCacheVideoIfNeed 缓存视频要求的展示最低百分比:${cacheConfigStrategy.cacheItemForShowPercent()} " +
                        "   过滤前可见itemInfos:${visibleItemInfos}")
                // Items below the minimum visible percent are dropped before the count cap is
                // applied.
                preCacheVideoIfNeedForPeakPreload(
                        cacheConfigStrategy.preloadCount,
                        cacheConfigStrategy.isPreloadExtended,
                        visibleItemInfos.filter { it.priority >= cacheConfigStrategy.cacheItemForShowPercent()})
                return
            }

            // Fallback with no count cap: one request per visible index that yields one.
            val cacheRequests = mutableListOf<VideoCacheRequest>()
            var maxPosition = -1
            for (visibleItemInfo in visibleItemInfos) {
                if (visibleItemInfo.index == -1) continue
                generateCacheRequest(visibleItemInfo.index)?.let {
                    cacheRequests.add(it)
                }
                if (visibleItemInfo.index > maxPosition) {
                    maxPosition = visibleItemInfo.index
                }
            }
            // A null peakPreload counts as allowed. Example: visible indices 10..13 with
            // cacheMoreVideo adds attempts for 14..18.
            if ((peakPreload?.preloadExtended != false) and cacheMoreVideo) {
                for (i in maxPosition + 1..maxPosition + 5) {
                    generateCacheRequest(i)?.let {
                        cacheRequests.add(it)
                    }
                }
            }
            pendingCacheItems = visibleItemInfos
            RedPlayerLog.i("RenlaDex_lru", "[RecyclerViewVideoCacheHelper2]" + ".preCacheVideoIfNeed 添加任务:" + cacheRequests.size)
            VideoPreCacheManager.cache(cacheRequests)
        }
    }

    /**
     * 按缓存个数上限缓存可见item，preloadExtended不为false时再缓存其后的item
     */
    private fun preCacheVideoIfNeedForPeakPreload(
            preloadCount: Int,
            preloadExtended: Boolean?,
            visibleItemInfos: Collection<RvVisibleItemInfo>) {

        RedPlayerLog.i("RenlaDex_precache", "[RecyclerViewVideoCacheHelper2]" + ".preCacheVideoIfNeedForPeakPreload" +
                "缓存个数:" + preloadCount + "   是否只缓存屏幕展示的笔记:" + preloadExtended +
                "  过滤后可见itemInfos:" + visibleItemInfos)

        val cacheRequests = mutableListOf<VideoCacheRequest>()
        var maxPosition = -1
        for (visibleItemInfo in visibleItemInfos) {
            if (visibleItemInfo.index == -1) {
                continue
            }
            // The cap counts only non-null requests. Example: cap 3 and indices 4,5,6,7, all
            // yielding requests: 4, 5 and 6 are added, then 7 hits the cap and ends the loop.
            if(addCacheRequest(cacheRequests, preloadCount, visibleItemInfo.index)) break

            if (visibleItemInfo.index > maxPosition) {
                maxPosition = visibleItemInfo.index
            }
        }

        //除了可见范围内的item，还需要缓存屏幕外个数
        (preloadCount - visibleItemInfos.size).let {
            // Counts visible items passed in, not requests made. Example: cap 5 with 3 visible
            // items gives 2, so max+1 and max+2 are tried; with 5 or more visible items nothing is
            // added.
            if(preloadExtended != false && cacheMoreVideo && it > 0) it else null
        }?.let {
            //找出可见范围内的item中的最大值，然后缓存其后的N个item
            for (i in (maxPosition + 1)..maxPosition + it) {
                if(addCacheRequest(cacheRequests, preloadCount, i) || i == maxPosition + it) break
            }
        }
        pendingCacheItems = visibleItemInfos
        RedPlayerLog.i("RenlaDex_lru", "[RecyclerViewVideoCacheHelper2]" + ".preCacheVideoIfNeedForPeakPreload 添加任务:" + cacheRequests.size)
        VideoPreCacheManager.cache(cacheRequests)
    }

    /**
     * 返回是否已达上限
     */
    private fun addCacheRequest(
            pendingCacheReqList: MutableList<VideoCacheRequest>, preloadCount: Int, index: Int): Boolean{
        //上限个数校验
        if(pendingCacheReqList.size >= preloadCount) return true

        // Reached only below the cap, so the list never exceeds preloadCount; a cap of 0 or less
        // makes every call return true at once.
        generateCacheRequest(index)?.let { request ->
            pendingCacheReqList.add(request)
        }
        return false
    }

    fun cacheNextPageData() {
        // The idle scroll event will cache the visible items anyway.
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            RedPlayerLog.w("RenlaDex_lru", "[RecycleViewVideoCacheHelper]" + ".cacheNextPageData 翻页时，但此时页面还在Scrolling中，则不加载")
            return
        }
        recyclerView.post {
            val layoutManger = recyclerView.layoutManager as StaggeredGridLayoutManager
            val visibleItemInfos = layoutManger.getVisibleItemsInfo(recyclerView)
            preCacheVideoIfNeed(visibleItemInfos)
        }
    }

    private fun canCacheVideo(): Boolean {
        // Off wifi and without unicomKingPreLoad, compares localVideoParams with the thresholds,
        // dividing duration by 1000 first. Example: thresholds 3 and 60 with num 5 and duration
        // 90000 gives 5 >= 3 and 90 >= 60, so true.
        return if (RenlaDexGlobalConfig.playerAbTest.unicomKingPreLoad()) true else if (XYNetworkConnManager.networkIsWifi()) {
            true
        } else {
            val (num, duration) = RenlaDexGlobalConfig.playerAbTest.localVideoParams
            if (abTestVideoNum == 0 && abTestVideoDuration == 0) false
            else num >= abTestVideoNum && duration / 1000 >= abTestVideoDuration
        }
    }

}
