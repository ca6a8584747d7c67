/*
 * Keeps per-thread timing metrics: the scheduling delay that BooleanRunnable sets before a task
 * runs, and the connection wait that XhsNetExecutor sets. Getters return a metric with start and
 * end of -1 when nothing was set on the calling thread.
 */
package com.lorvodex.skynet.executor

object ThreadContext {
    /**
     * Values stay on the thread until overwritten, so a pooled thread reports its most recent
     * task's metric.
     */
    private var threadScheduleDuration = ThreadLocal<SchedulerMetric>()
    private var waitDuration = ThreadLocal<SchedulerMetric>()

    fun getSchedulerDuration(): SchedulerMetric {
        threadScheduleDuration.get()?.let {
            return threadScheduleDuration.get()!!
        }
        return SchedulerMetric(-1,-1)
    }

    fun getWaitConnectDuration(): SchedulerMetric {
        waitDuration.get()?.let {
            return waitDuration.get()!!
        }
        return SchedulerMetric(-1,-1)
    }

    internal fun setSchedulerDuration(start: Long, end: Long, priority: Int, extralThreadNumBefore: Int) {
        threadScheduleDuration.set(SchedulerMetric(start,end, priority, extralThreadNumBefore))
    }

    fun setWaitConnectDuration(start: Long, end: Long) {
        waitDuration.set(SchedulerMetric(start,end))
    }
}
