package com.lorvodex.thread_lib.debug

/**
 * The queue-wait figures of one thread pool, as printed by XYThreadHelper.
 */
data class ThreadPoolWaitInfo(
    val threadPoolName: String,
    val totalTaskNum: Int,
    val queuedTaskNum: Int,
    val longQueuedTaskNum: Int,
    val veryLongQueuedTaskNum: Int,
    val largestQueueSize: Int,
    val averageInQueueDuration: Int,
    val averageInQueueDurationForAllTask: Int,
    val largestInQueueDuration: Int,
    val queuedRatio: Float,
    val longQueuedRatio: Float,
    val veryLongQueuedRatio: Float,
    val corePoolSize: Int,
    val largestPoolSize: Int
)
