/*
 * Declares the cache strategy and cache executor that any cache configuration must supply.
 */
package com.lorvodex.redplayer.videocache.config

import com.lorvodex.redplayer.videocache.CacheExecutor
import com.lorvodex.redplayer.videocache.CacheStrategy

abstract class CacheConfig {
    abstract val cacheStrategy: CacheStrategy
    abstract val cacheExecutor: CacheExecutor
}
