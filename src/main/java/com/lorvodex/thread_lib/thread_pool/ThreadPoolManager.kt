package com.lorvodex.thread_lib.thread_pool

/**
 * Keep-alive handling shared by the thread pools.
 */
internal object ThreadPoolManager {
    /**
     * The keep-alive time (seconds) a pool is created or updated with; negative values become 0.
     */
    fun getKeepAliveTimeInSecond(keepAliveTime: Long): Long {
        return if (keepAliveTime > 0) keepAliveTime else 0L
    }
}
