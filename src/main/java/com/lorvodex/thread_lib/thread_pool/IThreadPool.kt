/*
 * Declares the contract every pool in the library implements: a name, its SingleThreadPoolConfig,
 * queue and execution statistics, hooks for applying sizes during and after cold start and when
 * thread count rises, and access to task rejection, the exception handler and the reject listener.
 * Three defaults carry logic. isBusinessThreadPool treats any pool whose name is absent from
 * XYThreadPools.mCommonThreadPoolNameSet as a business pool. updateThreadPoolConfig merges a
 * downloaded config into the pool's own config object, and compareTo orders pools by name ignoring
 * letter case.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.thread_lib.callback.ExceptionHandler
import com.lorvodex.thread_lib.config.DowngradeWaterLevel
import com.lorvodex.thread_lib.config.SingleThreadPoolConfig
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener
import com.lorvodex.thread_lib.utils.XhsThreadLog
import java.util.Locale

interface IThreadPool : Comparable<IThreadPool> {

    fun getThreadPoolName(): String

    val isBusinessThreadPool: Boolean
        get() = !XYThreadPools.mCommonThreadPoolNameSet.contains(getThreadPoolName())

    fun getThreadPoolConfig(): SingleThreadPoolConfig?

    fun getQueuedRatio(): Float

    fun getTotalTaskNum(): Int

    fun getMaxQueueSize(): Int

    fun getAverageInQueueDurationForAllTask(): Int

    fun getLongTaskRatio(): Float

    fun getLongQueuedRatio(): Float

    fun getVeryLongQueuedRatio(): Float

    fun getVeryLongQueuedTaskNum(): Int

    fun getLastestAverageExeTime(): Int

    fun getLastestAverageInQueueDuration(): Int

    fun getLargestInQueueDuration(): Int

    fun getLargestQueueSize(): Int

    fun getAverageInQueueDuration(): Int

    fun getAverageExeTime(): Int

    fun getAbortTaskNum(): Int

    fun getCanceledTaskNum(): Int

    fun getLongQueuedTaskNum(): Int

    fun getQueuedTaskNum(): Int

    fun getExecutingTaskNum(): Int

    fun getQueueSize(): Int

    fun getPoolSize(): Int

    fun getLargestPoolSize(): Int

    fun getTotalFinishedTaskCount(): Int

    fun getLatelyLongQueuedTaskNum(): Int

    /**
     * Only fields that are positive in downloadConfig overwrite the matching field of the object
     * getThreadPoolConfig() returns; zero or negative fields keep the existing value. The method
     * only assigns config fields and calls none of the apply methods declared below.
     */
    fun updateThreadPoolConfig(downloadConfig: SingleThreadPoolConfig) {
        val defaultConfig = getThreadPoolConfig()
        XhsThreadLog.d("updateThreadPoolConfig(), 1, downloadConfig = ${downloadConfig}, defaultConfig = ${defaultConfig}")
        // Both configs must be non-null and pass isValid(); otherwise an error is logged and the
        // method returns without touching anything.
        if (downloadConfig.isValid() && defaultConfig != null && defaultConfig.isValid()) {
            XhsThreadLog.d("updateThreadPoolConfig(), 2")
            if (downloadConfig.coldStartCoreSize > 0) {
                defaultConfig.coldStartCoreSize = downloadConfig.coldStartCoreSize
            }
            if (downloadConfig.normalCoreSize > 0) {
                defaultConfig.normalCoreSize = downloadConfig.normalCoreSize
            }
            if (downloadConfig.maxPoolSize > 0) {
                // Max size is floored at the larger of the two core sizes, which were already
                // updated above. Example: a download max of 4 with cold-start core 8 and normal
                // core 6 gives maxPoolSize 8.
                defaultConfig.maxPoolSize = downloadConfig.maxPoolSize.coerceAtLeast(defaultConfig.coldStartCoreSize.coerceAtLeast(defaultConfig.normalCoreSize))
            }
            if (downloadConfig.queueSize > 0) {
                defaultConfig.queueSize = downloadConfig.queueSize
            }
            if (downloadConfig.keepAliveTime > 0) {
                defaultConfig.keepAliveTime = downloadConfig.keepAliveTime
            }
        }else {
            XhsThreadLog.e("in gethreadPoolConfig(), both downloadConfig and defaultConfig are null or not valid...")
            return
        }
        // Reached only through the valid branch, because the else returns, so defaultConfig is
        // non-null here.
        if (downloadConfig.normalCoreSize > 0) {
            defaultConfig!!.normalCoreSize = downloadConfig.normalCoreSize
        }
        if (downloadConfig.maxPoolSize > 0) {
            defaultConfig!!.maxPoolSize = downloadConfig.maxPoolSize.coerceAtLeast(defaultConfig.coldStartCoreSize.coerceAtLeast(defaultConfig.normalCoreSize))
        }
        if (downloadConfig.queueSize > 0) {
            defaultConfig!!.queueSize = downloadConfig.queueSize
        }
        if (downloadConfig.keepAliveTime > 0) {
            defaultConfig!!.keepAliveTime = downloadConfig.keepAliveTime
        }
    }

    fun setThreadPoolConfigWhenCreateThreadPool(threadPoolConfig: SingleThreadPoolConfig)

    fun applyThreadPoolConfigWhenColdStart()

    fun applyThreadPoolConfigAfterColdStart()

    fun enableMonitorTask()

    fun resumeThreadPoolCoreSizeWhenThreadIncrease()

    fun setThreadPoolCoreSizeWhenThreadIncrease(corePoolSize : Int, maxPoolSize : Int, keepAliveTimeSeconds: Long, waterLevel : DowngradeWaterLevel)

    fun applyThreadPoolCoreSizeWhenThreadIncrease()

    fun setThreadCreationOpt(){
    }

    /**
     * Names are lowercased with the default locale before comparing, so "Net" and "net" compare as
     * 0, and a sorted set would keep only one of them.
     */
    override fun compareTo(other: IThreadPool): Int {
        return getThreadPoolName().lowercase(Locale.getDefault()).compareTo(other.getThreadPoolName().lowercase(Locale.getDefault()))
    }

    fun getTaskName(task : Any?) : String

    fun notifyTaskRejected(taskName : String?, taskId : Int)

    fun remove(task: Runnable): Boolean

    fun getExceptionHandler(): ExceptionHandler?

    fun setExceptionHandler(exceptionHandler: ExceptionHandler?)

    fun getRejectTaskListener(): RejectTaskListener?

    fun setRejectTaskListener(rejectTaskListener: RejectTaskListener?)
}
