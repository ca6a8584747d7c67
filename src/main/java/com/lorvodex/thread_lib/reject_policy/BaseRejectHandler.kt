/*
 * Every subclass runs this shared rejection bookkeeping first. It counts rejections, flags
 * XYBaseTask instances and tells their pool, and reports the rejection through the library
 * callback. For pools that TaskReporter watches while reporting is enabled, it also dumps all task
 * info at most once per ten minutes per pool name. The count is an atomic so that rejections
 * arriving on several threads are not lost.
 */
package com.lorvodex.thread_lib.reject_policy

import com.lorvodex.thread_lib.apm.report_task.TaskReporter
import com.lorvodex.thread_lib.task.XYBaseTask
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.async.LightExecutor
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

internal open class BaseRejectHandler(val threadPoolName: String) : RejectedExecutionHandler, IRejectPolicy {

    private val rejectedTaskNum = AtomicInteger(0)
    /**
     * Holds the name of the most recently rejected task; concurrent rejections overwrite it, so it
     * reflects only the last write.
     */
    var taskName: String = ""

    override fun getRejectedTaskNum(): Int {
        return rejectedTaskNum.get()
    }

    override fun rejectedExecution(r: Runnable?, executor: ThreadPoolExecutor?) {
        rejectedTaskNum.incrementAndGet()
        var taskName = "unknown"
        if (r is XYBaseTask<*>) {
            taskName = r.mTaskName
            r.isTaskRejected = true
            XYThreadHelper.getThreadPool(threadPoolName)?.notifyTaskRejected(r.mTaskName,
                r.mTaskId)
        }
        this.taskName = taskName
        // Failures in the callback or the log are printed and swallowed, so the report throttle
        // below still runs.
        try {
            LightExecutor.threadLibCallback.reportTaskRejected(threadPoolName, taskName)
            XhsThreadLog.i(this::class.java.name + ".rejectedExecution" +
                    ", threadPoolName = $threadPoolName" +
                    ", taskName = $taskName" +
                    ", rejectedTaskNum = ${rejectedTaskNum.get()}" +
                    ", LightExecutor.isEnableReport() = ${LightExecutor.isEnableReport()}")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        XhsThreadLog.i(this::class.java.name + ".rejectedExecution, 2")
        if (TaskReporter.isTargetThreadPool(threadPoolName) && LightExecutor.isEnableReport()) {
            // This value is read only for the log line; the decision re-reads the map under the
            // lock.
            val lastReportTimeMs: Long =
                TaskReporter.lastReportTimeMap[threadPoolName] ?: 0L
            XhsThreadLog.i(this::class.java.name + ".rejectedExecution, 3" +
                    ", threadPoolName = $threadPoolName" +
                    ", taskName = $taskName" +
                    ", lastReportTimeMs = $lastReportTimeMs" +
                    ", interval = ${System.currentTimeMillis() - lastReportTimeMs}")
            // The check and the update happen under one lock, so when several rejections race in
            // the same window only one gets true and triggers a dump.
            val shouldDump = synchronized(TaskReporter.lastReportTimeMap) {
                val now = System.currentTimeMillis()
                val storedTimeMs: Long = TaskReporter.lastReportTimeMap[threadPoolName] ?: 0L
                // 600000 ms is ten minutes. A pool with no entry reads as 0, so its first
                // rejection always dumps.
                if (now - storedTimeMs > 1000 * 60 * 10) {
                    TaskReporter.lastReportTimeMap[threadPoolName] = now
                    true
                } else {
                    false
                }
            }
            if (shouldDump) {
                TaskReporter.dumpAllTaskInfo(threadPoolName, "rejectedExecution") { result, day ->
                    LightExecutor.threadLibCallback
                        ?.notifyReportSentry(result, day)
                }
            }
        }
    }
}
