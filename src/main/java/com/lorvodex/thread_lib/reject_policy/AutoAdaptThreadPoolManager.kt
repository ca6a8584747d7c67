package com.lorvodex.thread_lib.reject_policy

import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.async.LightExecutor
import java.util.concurrent.ConcurrentHashMap

/**
 * 自动调整线程池参数宽度
 */
internal object AutoAdaptThreadPoolManager {

    // Kept per pool, so pools sharing this manager neither take each other's limits nor skip
    // each other's restore check.
    val checkingPools: MutableSet<LightThreadPoolExecutor<*>> = ConcurrentHashMap.newKeySet()
    val minMaxPoolSize = ConcurrentHashMap<LightThreadPoolExecutor<*>, Int>()
    val minMaxQueueSize = ConcurrentHashMap<LightThreadPoolExecutor<*>, Int>()

    fun restoreThreadAndQueueSize(executor: LightThreadPoolExecutor<*>) {
        XhsThreadLog.d("restoreThreadAndQueueSize(), 1" +
                ", isInChecking = ${executor in checkingPools}")
        // Only one restore check per pool is pending at a time, so rejections during the wait do
        // not stack up timers.
        if (!checkingPools.add(executor)) {
            return
        }
        val delayedTask = Runnable {
            // Cleared first so the re-schedule in the else branch is not skipped by the guard.
            checkingPools.remove(executor)
            val minMaxPoolSize = minMaxPoolSize[executor] ?: 0
            val minMaxQueueSize = minMaxQueueSize[executor] ?: 0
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
