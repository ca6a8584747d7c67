/*
 * Supplies preload settings chosen by the current network and two flags fixed at construction. On
 * Wi-Fi, values come from the player A/B test config when the Wi-Fi flag is set, or else fixed
 * defaults. Off Wi-Fi, the mobile A/B values are used when the mobile flag is set, or else the
 * same defaults, except that the default pre-cache size is 500 instead of 768. Each getter checks
 * the network again on every call, so results can change between calls. getCacheSize combines
 * getPreCacheDuration and getPreCacheSize into a byte count.
 */
package com.lorvodex.redplayer.videocache

import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog

class ExpRVCacheConfigStrategy(
    private val isWifiPreCacheOptimize: Boolean,
    private val isMobiePreCacheOptimize: Boolean
) : IRVCacheConfigStrategy {

    override fun getPreloadCount(): Int {
        return when {
            XYNetworkConnManager.networkIsWifi() -> if (isWifiPreCacheOptimize) RenlaDexGlobalConfig.playerAbTest.getPreloadCount() else 6
            isMobiePreCacheOptimize -> RenlaDexGlobalConfig.playerAbTest.getMobiePreloadCount()
            else -> 6
        }
    }

    override fun isPreloadExtended(): Boolean{
        return when {
            XYNetworkConnManager.networkIsWifi() -> if (isWifiPreCacheOptimize) RenlaDexGlobalConfig.playerAbTest.isPreloadExtended() else false
            isMobiePreCacheOptimize -> RenlaDexGlobalConfig.playerAbTest.isMobiePreloadExtended()
            else -> false
        }
    }

    /**
     * Both inputs are read first so they can be logged. Each read checks the network on its own,
     * so they can come from different branches if the network changes between them.
     */
    override fun getCacheSize(avgBitrate: Int): Long {
        val preCacheDuration = getPreCacheDuration()
        val preCacheSize = getPreCacheSize()
        RedPlayerLog.i(
            "RenlaDex_precache",
            "[ExpRVCacheConfigStrategy].getCacheSize缓存可播时长:$preCacheDuration   缓存量大小:$preCacheSize"
        )
        // The bitrate path needs a positive duration and bitrate, e.g. duration 10 with avgBitrate
        // 2,000,000 gives 10 * (2,000,000 / 8) = 2,500,000; the division by 8 is integer division.
        if (preCacheDuration > 0 && avgBitrate > 0) {
            return (preCacheDuration * (avgBitrate / 8)).toLong()
        }
        // Fallback when either value is not positive: the size is multiplied by 1024, so the Wi-Fi
        // default 768 gives 786,432 and the mobile default 500 gives 512,000.
        return preCacheSize * 1024L
    }

    override fun getPreCacheSize(): Int {
        return when {
            XYNetworkConnManager.networkIsWifi() -> if (isWifiPreCacheOptimize) RenlaDexGlobalConfig.playerAbTest.getPreCacheSize() else 768
            isMobiePreCacheOptimize -> RenlaDexGlobalConfig.playerAbTest.getMobiePreCacheSize()
            else -> 500
        }
    }

    override fun getPreCacheDuration(): Int {
        return when {
            // The default of 0 makes getCacheSize skip the bitrate path and use getPreCacheSize.
            XYNetworkConnManager.networkIsWifi() -> if (isWifiPreCacheOptimize) RenlaDexGlobalConfig.playerAbTest.getPreCacheDuration() else 0
            isMobiePreCacheOptimize -> RenlaDexGlobalConfig.playerAbTest.getMobiePreCacheDuration()
            else -> 0
        }
    }

    override fun cachePriority(): Int {
        return when {
            XYNetworkConnManager.networkIsWifi() -> if (isWifiPreCacheOptimize) RenlaDexGlobalConfig.playerAbTest.cachePriority() else 1
            isMobiePreCacheOptimize -> RenlaDexGlobalConfig.playerAbTest.cacheMobiePriority()
            else -> 1

        }
    }

    override fun cacheItemForShowPercent(): Int {
        return when {
            XYNetworkConnManager.networkIsWifi() -> if (isWifiPreCacheOptimize) RenlaDexGlobalConfig.playerAbTest.cacheItemForShowPercent() else 50
            isMobiePreCacheOptimize -> RenlaDexGlobalConfig.playerAbTest.cacheMobieItemForShowPercent()
            else -> 50
        }
    }
}
