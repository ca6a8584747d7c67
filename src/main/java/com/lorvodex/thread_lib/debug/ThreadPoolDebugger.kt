/*
 * Finds a pool by name in XYThreadPools.mThreadPoolMap and reads its counts of executing and
 * waiting tasks. Both counts return -1 when no pool is registered under that name.
 */
package com.lorvodex.thread_lib.debug

import com.lorvodex.thread_lib.thread_pool.IThreadPool
import com.lorvodex.thread_lib.thread_pool.XYThreadPools

object ThreadPoolDebugger {

    val emptyList: List<String> = emptyList()

    @JvmStatic
    fun getExecutingTaskNum(threadPoolName: String): Int {
        val threadPool = getThreadPool(threadPoolName) ?: return -1
        return threadPool.getExecutingTaskNum()
    }

    @JvmStatic
    fun getWaitingTaskNum(threadPoolName: String): Int {
        val threadPool = getThreadPool(threadPoolName) ?: return -1
        // The waiting count is the pool's queue size.
        return threadPool.getQueueSize()
    }

    @JvmStatic
    fun getThreadPool(threadPoolName: String): IThreadPool? {
        return XYThreadPools.mThreadPoolMap[threadPoolName]
    }
}
