package com.lorvodex.thread_lib.apm.thread_pool_info

/**
 * The core figures of one thread pool saved beside the task run times (TaskMonitor).
 */
data class ThreadPoolCoreApmInfo(
    val threadPoolName: String = "",
    val corePoolSize: Int = 0,
    val maxPoolSize: Int = 0,
    val totalTaskNum: Int = 0,
    val averageExeTime: Int = 0,
    val longTaskRatio: Float = 0f
)
