package com.lorvodex.thread_lib.data_structure

/**
 * A work queue that reports its bound and the largest and total numbers of tasks it held.
 */
interface IBlockingQueue<T> {
    val largestQueueSize: Int

    val maxQueueSize: Int

    val totalTaskNum: Int
}
