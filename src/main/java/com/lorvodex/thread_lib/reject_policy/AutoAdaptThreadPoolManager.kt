package com.lorvodex.thread_lib.reject_policy

import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.async.LightExecutor

/**
 * 自动调整线程池参数宽度
 */
internal object AutoAdaptThreadPoolManager {

    @Volatile
    var isInChecking = false
    var minMaxPoolSize = 0
    var minMaxQueueSize = 0

    fun restoreThreadAndQueueSize(executor: LightThreadPoolExecutor<*>) {
        XhsThreadLog.d("restoreThreadAndQueueSize(), 1" +
                ", isInChecking = $isInChecking")
        // Only one restore check is pending at a time, so rejections during the wait do not stack
        // up timers.
        if (isInChecking) {
            return
        }
        isInChecking = true
        val delayedTask = Runnable {
            // Cleared first so the re-schedule in the else branch is not skipped by the guard.
            isInChecking = false
            XhsThreadLog.d("restoreThreadAndQueueSize(), 2" +
                    ", executor.getQueueSize() = ${executor.getQueueSize()}")
            // Limits shrink only once the queue is empty. Otherwise the check repeats every 5
            // seconds until it is.
            if (executor.getQueueSize() == 0 && 
                minMaxPoolSize > 0 && 
                minMaxQueueSize > 0 && 
                !executor.mIsSynchronousQueue) {
                executor.maximumPoolSize = minMaxPoolSize
                executor.setMaxQueueSize(minMaxQueueSize)
            } else {
                restoreThreadAndQueueSize(executor)
            }
        }
        LightExecutor.internalThreadHandler.postDelayed(delayedTask, 5000)
    }

}
