/*
 * A process-wide entry point that forwards pre-cache, cancel and lifecycle calls to the current
 * cache strategy, and passes it the current executor when adding tasks. updateConfig releases the
 * old strategy before it swaps in both objects from a config, and it runs once at init with the
 * default config. Every call except an empty cache request is silently skipped when the player
 * config excludes the ijk player.
 */
package com.lorvodex.redplayer.videocache

import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.videocache.config.CacheConfig
import com.lorvodex.redplayer.videocache.config.DefaultCacheConfig

object VideoPreCacheManager {

    private var cacheExecutor: CacheExecutor? = null
    private lateinit var cacheStrategy: CacheStrategy
    var cacheConfigStrategy: IRVCacheConfigStrategy

    /**
     * Runs block only while excludeIjkPlayerOrNot() returns false; otherwise the caller's request
     * is dropped.
     */
    private fun checkLiteChannel(block: () -> Unit) {
        if (!RenlaDexGlobalConfig.getPlayerConfig().excludeIjkPlayerOrNot()) {
            block.invoke()
        }
    }

    /**
     * If the channel check skips updateConfig here, cacheStrategy stays unset, and only that same
     * check keeps the other methods from reading it.
     */
    init {
        updateConfig(DefaultCacheConfig)
        cacheConfigStrategy = IRVCacheConfigStrategy.createCacheConfigStrategy()
    }

    fun cache(vararg reqArray: VideoCacheRequest) {
        cache(reqArray.toList())
    }

    fun cache(reqList: Collection<VideoCacheRequest>) {
        // An empty list returns here, before the channel check is made.
        if (reqList.isEmpty()) {
            RedPlayerLog.v("RenlaDex_lru", "[VideoPreCacheManager].cache 添加任务,但任务列表为空")
            return
        }
        checkLiteChannel {
            RedPlayerLog.v("RenlaDex_lru", "[VideoPreCacheManager].cache 添加任务 (${reqList.size}个)：$reqList")
            cacheStrategy.execute(reqList, cacheExecutor)
        }
    }

    fun cancel(videoLruRequest: VideoCacheRequest) {
        checkLiteChannel {
            RedPlayerLog.v("RenlaDex_lru", "[VideoFeedLruManager].cancel 取消任务 ：$videoLruRequest")
            cacheStrategy.cancel(videoLruRequest)
        }
    }


    fun release() {
        checkLiteChannel {
            // This check is needed because the first updateConfig, run from init, calls release
            // before cacheStrategy is assigned, and reading the unset property would throw.
            if (::cacheStrategy.isInitialized) {
                RedPlayerLog.v("RenlaDex_lru", "[VideoPreCacheManager].stopImmediately 停止所有任务")
                cacheStrategy.release()
            }
        }
    }


    fun resume() {
        checkLiteChannel {
            RedPlayerLog.v("RenlaDex_lru", "[VideoPreCacheManager].resume resume现有任务")
            cacheStrategy.resume()
        }
    }

    fun stop() {
        checkLiteChannel {
            RedPlayerLog.v("RenlaDex_lru", "[VideoPreCacheManager].stop 停止所有任务")
            cacheStrategy.stop()
        }
    }

    fun stopImmediately() {
        checkLiteChannel {
            RedPlayerLog.v("RenlaDex_lru", "[VideoPreCacheManager].stopImmediately 停止所有任务")
            cacheStrategy.stopImmediately()
        }
    }

    fun updateConfig(config: CacheConfig) {
        checkLiteChannel {
            release()
            cacheExecutor = config.cacheExecutor
            cacheStrategy = config.cacheStrategy
        }
    }
}
