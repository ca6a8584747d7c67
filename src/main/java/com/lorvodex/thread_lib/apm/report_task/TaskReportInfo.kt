/*
 * Records one task's pool, name, id, priority, state and timing for APM reporting, with most
 * fields marked with Gson's @Expose. Wait and execution times are not stored but derived on each
 * read from the enqueue and start timestamps against SystemClock.uptimeMillis. whenTaskExecute
 * freezes the wait time at execution start, which waitTimeMs reads once startExeTimeMs is
 * positive.
 */
package com.lorvodex.thread_lib.apm.report_task

import android.os.SystemClock
import com.google.gson.annotations.Expose
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.task.XYTaskState

/**
 * Task 在上报 APM 埋点时的信息
 */
class TaskReportInfo constructor(
    @Expose val threadPoolName: String,
    @Expose val taskName: String,
    @Expose val taskId: Int,
    @Expose val taskPriority: XYTaskPriority,
    @Volatile var enqueueTimeMs: Long,
    @Volatile var startExeTimeMs: Long,
    @Expose val fromReject: Boolean = false
) {

    @Expose
    @Volatile
    var taskCreateStack: Throwable? = null

    @Expose
    @Volatile
    var taskRunStack: Throwable? = null

    /**
     * Stays -1 until whenTaskExecute runs, or when no positive enqueue time was set.
     */
    @Volatile
    var savedWaitTime = -1L

    @Expose
    @Volatile
    var taskState = XYTaskState.INIT

    @Expose
    @Volatile
    var exeThreadName: String = "NOT_SET"

    @Expose
    @Volatile
    var exeThreadId: Long = -1L

    @Expose
    @Volatile
    var waitTimeMs: Long = -1L
        set(value) {
            field = value
        }
        get() {
            // After the start, the wait is the value frozen by whenTaskExecute; before it, the
            // wait keeps growing, e.g. enqueued at 1000 and read at 1250 gives 250.
            return if (startExeTimeMs > 0) {
                savedWaitTime
            } else if (enqueueTimeMs > 0) {
                SystemClock.uptimeMillis() - enqueueTimeMs
            } else {
                -1
            }
        }

    @Expose
    @Volatile
    var exeTimeMs: Long = -1L
        get() {
            // Counts from startExeTimeMs to the moment of the read, so it keeps growing on every
            // later read; it is -1 until a positive start time is set.
            return if (startExeTimeMs > 0) {
                SystemClock.uptimeMillis() - startExeTimeMs
            } else {
                -1
            }
        }
        set(value) {
            field = value
        }

    /**
     * Call this when the task begins running: once startExeTimeMs is positive, waitTimeMs returns
     * this saved value, which is -1 if this was never called.
     */
    fun whenTaskExecute() {
        savedWaitTime = if (enqueueTimeMs > 0) SystemClock.uptimeMillis() - enqueueTimeMs else -1
    }

}
