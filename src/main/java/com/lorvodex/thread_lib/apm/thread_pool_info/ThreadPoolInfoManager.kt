package com.lorvodex.thread_lib.apm.thread_pool_info

import com.lorvodex.thread_lib.utils.XYThreadHelper

object ThreadPoolInfoManager {
    /**
     * Reads the pool's current figures (no cached copy); null when no pool has that name.
     */
    fun getThreadPoolCoreInfoWithNoCache(threadPoolName: String): ThreadPoolCoreApmInfo? {
        val info = XYThreadHelper.getThreadPoolApmInfo(threadPoolName) ?: return null
        return ThreadPoolCoreApmInfo(
            info.threadPoolName,
            info.coreThreadNum,
            info.maxThreadNum,
            info.totalTaskNum,
            info.avgExeTime,
            info.longTaskRatio
        )
    }
}
