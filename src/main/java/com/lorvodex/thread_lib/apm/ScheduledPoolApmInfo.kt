/*
 * Holds one pool's queue-wait counters and totals, updated by MonitorPerformanceTask under its
 * lock and read by its companion getters.
 */
package com.lorvodex.thread_lib.apm

import java.util.concurrent.atomic.AtomicInteger

//每个线程池统计的元素
class ScheduledPoolApmInfo {

    var mLargestWaitTimeInMs = 0

    var mTotalWaitTimeInNs: Long = 0

    var mWaitTaskCount = AtomicInteger()

    var mLongWaitTaskCount = AtomicInteger()

    var mVeryLongWaitTaskCount = AtomicInteger()

    var mTotalCount = AtomicInteger()

    var mQueuedTaskNum = AtomicInteger()
}
