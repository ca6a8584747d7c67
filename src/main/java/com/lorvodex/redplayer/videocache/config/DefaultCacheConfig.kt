/*
 * Supplies the default cache configuration: a serial strategy, and an executor picked by an
 * experiment flag between the IjkPreLoad-based and IjkPreLru-based implementations.
 */
package com.lorvodex.redplayer.videocache.config

import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.videocache.CacheExecutor
import com.lorvodex.redplayer.videocache.CacheStrategy
import com.lorvodex.redplayer.videocache.lru.PreLruCacheExecutor
import com.lorvodex.redplayer.videocache.lru.PreloadCacheExecutor
import com.lorvodex.redplayer.videocache.lru.SerialCacheStrategy

object DefaultCacheConfig : CacheConfig() {
    /**
     * Each getter builds a new instance on every read, so callers should keep the result rather
     * than read the property again.
     */
    override val cacheStrategy: CacheStrategy
        get() = SerialCacheStrategy()
    override val cacheExecutor: CacheExecutor
        get() {
            // The flag is checked on each access, so a change affects only executors obtained
            // after it.
            return if (RenlaDexExpUtils.useNewPreload()) {
                PreloadCacheExecutor()
            } else {
                PreLruCacheExecutor()
            }
        }
}
