/*
 * Defines the controls of a RecyclerView helper that caches videos before they are shown, plus a
 * factory that builds one.
 */
package com.lorvodex.redplayer.videocache

import androidx.recyclerview.widget.RecyclerView

/**
 * 视频提前缓存帮助类
 */
interface RVVideoCacheHelper {

    fun stop()

    fun bind()

    fun unbind()

    fun cacheFirstPageData()

    fun resumePending()

    fun setMobileCacheParams(videoNum: Int, videoDuration: Int)

    companion object {
        fun getInstance(
            recyclerView: RecyclerView,
            generateCacheRequest: ((videoPosition: Int) -> VideoCacheRequest?),
            videoNum: Int = 0,
            videoDuration: Int = 0
        ): RVVideoCacheHelper {
            // The factory builds a RecyclerViewVideoCacheHelper2 from the view and a callback that
            // maps a position to a request, or to null. It then applies the mobile params, passing
            // on the default zeros unchanged.
            return RecyclerViewVideoCacheHelper2(recyclerView, generateCacheRequest).apply {
                setMobileCacheParams(videoNum, videoDuration)
            }
        }
    }
}
