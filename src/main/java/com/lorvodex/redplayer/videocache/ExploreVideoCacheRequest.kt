/*
 * Describes a video cache request stored directly in the default cache path and sized from the
 * video's average bitrate. cacheSize is worked out again on every read. It tries, in order, the
 * global peak preload config (only when it exists and the A/B flag usePreloadConfig is on), then
 * the strategy held by VideoPreCacheManager, then a network-dependent cache time from
 * RenlaDexExpUtils. If none of these gives a size, it falls back to the base class size.
 */
package com.lorvodex.redplayer.videocache

import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils

class ExploreVideoCacheRequest(
        videoUrl: String = "",
        name: String = "",
        private val avgBitrate: Int,
        videoJson: String = "",
        jsonType: Int = 0,
        firstFrameUrl: String = ""
) : VideoCacheRequest(videoUrl, name, videoJson, jsonType, firstFrameUrl) {

    override val cachePath: String
        get() = exploreVideoCachePath

    override val cacheSize: Long
        get() {
            val globalConfig = RenlaDexGlobalConfig
            val peakPreloadConfig = globalConfig.getPeakPreloadConfig()
            if (peakPreloadConfig != null && globalConfig.getPlayerAbTest().usePreloadConfig()) {
                return peakPreloadConfig.getCacheSize(avgBitrate)
            }

            // When a strategy exists, its result is returned as it is, even zero; the time-based
            // path below runs only when no strategy is set.
            val strategy = VideoPreCacheManager.getCacheConfigStrategy()
            if (strategy != null) {
                val cacheSize = strategy.getCacheSize(avgBitrate)
                RedPlayerLog.i(
                    "RenlaDex_precache",
                    "[ExploreVideoCacheRequest].getCacheSizevideoUrl：" + videoUrl + " " + "码率:" + avgBitrate + "   缓存量大小:" + cacheSize + " "
                )
                return cacheSize
            } else {
                val cacheVideoTime =
                    if (XYNetworkConnManager.networkIsWifi()) RenlaDexExpUtils.getCacheVideoTime() else RenlaDexExpUtils.getMobileCacheVideoTime()
                if (cacheVideoTime > 0 && avgBitrate > 0) {
                    // Same formula as the strategy path: time 5 with avgBitrate 800,000 gives 5 *
                    // 100,000 = 500,000.
                    return (cacheVideoTime * (avgBitrate / 8)).toLong()
                }
            }
            // Reached only with no strategy and a time or bitrate that is not positive.
            return super.cacheSize
        }


    override fun toString(): String {
        // Uses the name, or the URL when the name is null or empty.
        return if (name.isNullOrEmpty()) videoUrl else name
    }
    companion object {
        val exploreVideoCachePath = VideoCacheRequest.defaultVideoCachePath
    }

}
