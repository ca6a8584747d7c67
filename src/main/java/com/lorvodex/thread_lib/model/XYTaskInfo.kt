/*
 * Records the timing of one task. whenEnqueue stamps the enqueue time and queue length,
 * setExeStartTime stamps the start and derives the wait, and setExeFinishTime derives the
 * execution time. A value of -1 marks a stamp not yet taken, and the volatile fields let other
 * threads read the latest values.
 */
package com.lorvodex.thread_lib.model

import com.lorvodex.thread_lib.task.XYTaskState
import com.lorvodex.thread_lib.thread_pool.IThreadPool
import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor

class XYTaskInfo(
        val taskName: String,
        val taskId: Int,
        var threadPoolName: String
) {
    @Volatile
    var executeDuration: Long = 0L
    @Volatile
    var queueSize: Int = 0
    @Volatile
    var waitTimeInNs: Long = 0L
    @Volatile
    var priority: XYTaskPriority = XYTaskPriority.NORMAL
    @Volatile
    var taskState: XYTaskState = XYTaskState.INIT
    @Transient
    @Volatile
    var enqueueTimeInNs: Long = -1L
    @Transient
    @Volatile
    var exeStartTimeInNs: Long = -1L
    @Transient
    @Volatile
    var finishTimeInNs: Long = -1L
    /**
     * Resolved once, on the first read of threadPool, using threadPoolName as it is at that
     * moment. The result is cached, even when it is null.
     */
    private val threadPoolDelegate: Lazy<IThreadPool?> = lazy {
        XYThreadPools.mThreadPoolMap[threadPoolName]
    }

    /**
     * Returns the finished duration if there is one, otherwise the live time since start,
     * otherwise 0. Integer division truncates, so 2,500,000 ns becomes 2 ms.
     */
    fun getCurrentExeTimeInMs(): Int {
        return when {
            executeDuration > 0L -> {
                executeDuration / 1000000
            }
            exeStartTimeInNs > 0L -> {
                (System.nanoTime() - exeStartTimeInNs) / 1000000
            }
            else -> 0L
        }.toInt()
    }

    fun getCurrentWaitTimeInMs(): Int {
        return when {
            waitTimeInNs > 0L -> {
                waitTimeInNs / 1000000
            }
            enqueueTimeInNs > 0L -> {
                (System.nanoTime() - enqueueTimeInNs) / 1000000
            }
            else -> 0L
        }.toInt()
    }

    val threadPool: IThreadPool?
        get() = threadPoolDelegate.value


    fun isTaskForThreadPool(threadPoolName: String): Boolean {
        return this.threadPoolName == threadPoolName
    }

    fun setExeFinishTime() {
        // Without a start stamp, nothing is recorded and executeDuration stays 0.
        if (exeStartTimeInNs == -1L) {
            return
        }
        finishTimeInNs = System.nanoTime()
        executeDuration = finishTimeInNs - exeStartTimeInNs
    }

    fun setExeStartTime() {
        exeStartTimeInNs = System.nanoTime()
        if (enqueueTimeInNs != -1L) {
            waitTimeInNs = exeStartTimeInNs - enqueueTimeInNs
            val waitTimeMs = waitTimeInNs / 1000000
            // The report is made only in debug apps, for about 1 in 2000 calls, and only when the
            // wait exceeds the configured threshold.
            if (XYUtilsCenter.isDebugApp && Math.random() <= 0.0005f) {
                if (waitTimeMs > LightExecutor.getMinWaitTimeForReportSentry()) {
                    LightExecutor.threadLibCallback.reportLongQueueTask(threadPoolName, taskName, waitTimeMs)
                }
            }
        }
    }

    override fun toString(): String {
        return "XYTaskInfo(taskId=$taskId, threadPoolName=$threadPoolName, priority=$priority, " +
                "enqueueSize=$queueSize, inQueueDurationInNs=$waitTimeInNs, inQueueDurationInNs=$waitTimeInNs, " +
                "taskState=$taskState)"
    }

    fun whenEnqueue() {
        enqueueTimeInNs = System.nanoTime()
        // Set to -1 when no work queue is found for this pool name.
        queueSize = XYThreadHelper.getWorkQueue(threadPoolName)?.size ?: -1
    }

}
