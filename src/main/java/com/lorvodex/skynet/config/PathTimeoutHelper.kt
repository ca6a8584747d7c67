/*
 * Keeps a per-path timeout map that can be filled only once, because later setPathMap calls are
 * ignored; lookups for unknown paths return -1.
 */
package com.lorvodex.skynet.config

import java.util.concurrent.atomic.AtomicBoolean

object PathTimeoutHelper {
    private val pathTimeoutMap = mutableMapOf<String, Int>()

    private val hasSet = AtomicBoolean(false)

    // -1 when no timeout is configured for the path
    fun getTimeoutForPath(path: String): Int {
        return pathTimeoutMap[path] ?: -1
    }

    fun setPathMap(timeoutMap: Map<String, Int>){
        if(hasSet.compareAndSet(false, true)){
            pathTimeoutMap.putAll(timeoutMap)
        }
    }
}
