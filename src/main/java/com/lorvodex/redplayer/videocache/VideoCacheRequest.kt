/*
 * Describes one video to pre-cache, identified only by its URL, and supplies the cache path, size
 * limit and address-info timeout that callers read; subclasses may override each of these.
 */
package com.lorvodex.redplayer.videocache

import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.redplayer.base.RedPlayerApplication
import com.lorvodex.redplayer.utils.RenlaDexExpUtils

/**
 * 需要缓存的视频请求
 */
open class VideoCacheRequest(
        val videoUrl: String = "", // 缓存视频 URL
        val name: String = "",
        val videoJson: String = "",
        val jsonType: Int = 0,
        val firstFrameUrl: String = ""
)  {
    companion object {
        /**
         * Resolved once on first access and then kept; it is empty when the application or its
         * external cache directory is null.
         */
        val defaultVideoCachePath by lazy {
            RedPlayerApplication.app?.externalCacheDir?.path ?: ""
        }

        const val DEFAULT_CACHE_VIDEO_SIZE_WIFI = 768
        const val DEFAULT_CACHE_VIDEO_SIZE_MOBILE = 500
    }

    open fun getCachePath(): String {
        return defaultVideoCachePath
    }

    open fun getCacheSize(): Long {
        if (XYNetworkConnManager.networkIsWifi()) {
            // On Wi-Fi this gives 768 * 1024 = 786432; on any other network it gives 500 * 1024 =
            // 512000.
            return DEFAULT_CACHE_VIDEO_SIZE_WIFI * 1024L
        }
        return DEFAULT_CACHE_VIDEO_SIZE_MOBILE * 1024L
    }

    /**
     * A setting of 0 or below yields -1, while a setting of 3 yields 3000000.
     */
    open fun getPreLruAddrInfoTimeOut(): Long = if (RenlaDexExpUtils.videoPreLruAddrInfoTimeOut() <= 0) -1L else RenlaDexExpUtils.videoPreLruAddrInfoTimeOut() * 1000000L

    open fun getCacheDirSize(): Long = 0L

    /**
     * Only the exact class and videoUrl are compared, so a feed request never equals a base
     * request with the same URL; hashCode also uses only videoUrl.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VideoCacheRequest
        if (videoUrl != other.videoUrl) return false
        return true
    }

    override fun hashCode(): Int {
        return videoUrl.hashCode()
    }
}
