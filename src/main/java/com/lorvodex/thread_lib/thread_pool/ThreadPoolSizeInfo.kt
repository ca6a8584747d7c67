/*
 * Holds a pool's name with its core, max, current and largest sizes as fixed values; toString()
 * serializes the instance to JSON through GsonUtils.gson2.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.test.GsonUtils

class ThreadPoolSizeInfo (
        threadPoolName : String,
        coreSize: Int,
        maxSize: Int,
        currentPoolSize: Int,
        largestPoolSize: Int
) {
    val threadPoolName: String
    val coreSize: Int
    val maxSize: Int
    val currentPoolSize : Int
    val largestPoolSize : Int

    init {
        this.threadPoolName = threadPoolName
        this.coreSize = coreSize
        this.maxSize = maxSize
        this.currentPoolSize = currentPoolSize
        this.largestPoolSize = largestPoolSize
    }
    override fun toString(): String {
        return GsonUtils.gson2.toJson(this)
    }
}
