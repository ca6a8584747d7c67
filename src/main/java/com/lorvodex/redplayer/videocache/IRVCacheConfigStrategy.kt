/*
 * Defines the preload settings a cache-config strategy supplies: count, extension flag, size,
 * duration, priority and show percentage. It also has a factory that picks a strategy. The factory
 * reads the Wi-Fi and mobile optimisation flags from the player A/B test config. It returns an
 * ExpRVCacheConfigStrategy when either flag is on, and null otherwise.
 */
package com.lorvodex.redplayer.videocache

import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog

interface IRVCacheConfigStrategy {
    /**
     * 预加载次数
     */
    fun getPreloadCount(): Int

    fun isPreloadExtended(): Boolean

    /**
     * 计算预加载缓存大小
     *
     * @param avgBitrate 平均码率 bit/s
     * @return size 缓存大小
     */
    fun getCacheSize(avgBitrate: Int): Long

    /**
     * 获取预加载缓存大小
     */
    fun getPreCacheSize(): Int

    /**
     * 获取预加载缓存时长
     */
    fun getPreCacheDuration(): Int

    /**
     * 获取预加载优先级
     */
    fun cachePriority(): Int

    /**
     * 获取缓存条目展示百分比
     */
    fun cacheItemForShowPercent(): Int


    companion object {
        /**
         * 创建预缓存策略
         *
         * @return CacheConfigStrategy
         */
        fun createCacheConfigStrategy(): IRVCacheConfigStrategy? {
            RedPlayerLog.i("RenlaDex_precache", "[IRVCacheConfigStrategy].createCacheConfigStrategy" +
                    "是否可以实验平台双列预载策略wifi :" + RenlaDexGlobalConfig.playerAbTest.canPreCacheOptimize() +
                    "  mobie :" + RenlaDexGlobalConfig.playerAbTest.canMobiePreCacheOptimize())
            val playerAbTest = RenlaDexGlobalConfig.playerAbTest
            // Both flags are passed on, so a strategy built because only the mobile flag is on
            // still returns fixed defaults on Wi-Fi. The flags are fixed at creation, so later A/B
            // changes take effect only in a new strategy.
            return if (playerAbTest.canPreCacheOptimize() || playerAbTest.canMobiePreCacheOptimize()) {
                ExpRVCacheConfigStrategy(playerAbTest.canPreCacheOptimize(), playerAbTest.canMobiePreCacheOptimize())
            } else {
                null
            }
        }
    }
}
