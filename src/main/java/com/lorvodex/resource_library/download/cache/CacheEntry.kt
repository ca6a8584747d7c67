/*
 * Pairs a cache key with a file path and that path's size, which toString prints in megabytes.
 */
package com.lorvodex.resource_library.download.cache

import cache.util.formatMegabytes
import cache.util.sizeOfPath

data class CacheEntry(var cacheKey:String,var cacheFilePath:String){
    //缓存大小
    var cacheEntrySize:Long
    init {
        //计算缓存项域的文件大小
        cacheEntrySize = sizeOfPath(cacheFilePath)
    }

    override fun toString(): String {
        return "CacheEntry{ cacheKey = $cacheKey, cacheFilePath = $cacheFilePath, cacheEntrySize = ${formatMegabytes(cacheEntrySize)} }"
    }
}
