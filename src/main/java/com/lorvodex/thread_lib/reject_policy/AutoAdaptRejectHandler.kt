/*
 * When a pool rejects a task, this records the pool's original thread and queue limits and grows
 * both limits in steps, capped by maxThreadSize and maxQueueSize. It may then resubmit the task,
 * and it hands the pool to AutoAdaptThreadPoolManager for a delayed restore. The base handler's
 * counting and reporting always run first. Executors other than LightThreadPoolExecutor get no
 * growth, and in debug builds they throw.
 */
package com.lorvodex.thread_lib.reject_policy

import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import java.util.concurrent.ThreadPoolExecutor

/**
 * Raises the pool's thread and queue limits when a task is rejected, then schedules a restore.
 */
internal class AutoAdaptRejectHandler(
    threadPoolName: String,
    val maxThreadSize: Int,
    val maxQueueSize: Int
) : BaseRejectHandler(threadPoolName) {

    override fun rejectedExecution(discardedRunnable: Runnable?, executor: ThreadPoolExecutor?) {
        XhsThreadLog.d("AutoAdaptRejectHandler.rejectedExecution(), 1")
        if (executor == null || discardedRunnable == null) {
            return
        }
        super.rejectedExecution(discardedRunnable, executor)
        if (executor !is LightThreadPoolExecutor<*>) {
            if (XYUtilsCenter.isDebug) {
                throw RuntimeException("in AutoAdaptRejectHandler.rejectedExecution(), executor is not LightThreadPoolExecutor")
            }
            return
        }
        val autoAdaptThreadPoolManager = AutoAdaptThreadPoolManager
        // Only the pool's first rejection records its limits; the delayed restore later shrinks
        // the pool back to these.
        autoAdaptThreadPoolManager.minMaxPoolSize.putIfAbsent(executor, executor.maximumPoolSize)
        autoAdaptThreadPoolManager.minMaxQueueSize.putIfAbsent(executor, executor.getMaxQueueSize())
        // Example: a limit of 8 threads and a queue of 20, with caps of 10 and 50, gives 12
        // threads, cut to 10. The queue becomes 30, which the rule below then lifts to 50.
        var nextMaxThreadSize = executor.maximumPoolSize + 4
        if (nextMaxThreadSize > maxThreadSize) {
            nextMaxThreadSize = maxThreadSize
        }
        var nextMaxQueueSize = executor.getMaxQueueSize() + 10
        if (nextMaxQueueSize > maxQueueSize) {
            nextMaxQueueSize = maxQueueSize
        }
        // Once the thread limit is reached, the queue gets its full limit
        if (nextMaxThreadSize == maxThreadSize) {
            nextMaxQueueSize = maxQueueSize
        }
        XhsThreadLog.d(
            "AutoAdaptRejectHandler.rejectedExecution(), 2" +
                    ", nextMaxThreadSize = $nextMaxThreadSize" +
                    ", nextMaxQueueSize = $nextMaxQueueSize"
        )
        // Pools on a synchronous queue keep their thread limit, and only their queue limit
        // changes.
        if (!executor.mIsSynchronousQueue) {
            executor.maximumPoolSize = nextMaxThreadSize
        }
        executor.setMaxQueueSize(nextMaxQueueSize)
        // The task is resubmitted only while the thread limit is still below maxThreadSize. In the
        // example above the limit reaches 10, so the task is not run again here.
        if (executor.maximumPoolSize < maxThreadSize) {
            executor.execute(discardedRunnable)
        }
        autoAdaptThreadPoolManager.restoreThreadAndQueueSize(executor)
    }

}
