/*
 * Wraps a callable or runnable as a prioritized, orderable task and adds monitoring around its own
 * execution. compareTo orders tasks by priority, then by a creation sequence drawn from one
 * counter that every instance shares. The timers apply only to pools that LightExecutor treats as
 * short IO, and only while reporting is enabled. checkTaskLongWait arms a 5000 ms log timer that
 * run cancels, and run arms an 8000 ms timer that it cancels when the body returns. cancel and
 * setException clear both timers. For report-target LightThreadPoolExecutor pools, the task sits
 * in mExecutingTaskMap from the start of run until run returns, the task is cancelled, or it
 * fails.
 */
package com.lorvodex.thread_lib.task

import com.lorvodex.thread_lib.apm.report_task.TaskReporter
import com.lorvodex.thread_lib.callback.ExceptionHandler
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.monitor.TaskCreateInfo
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicLong

class XYFutureTask<V> : XYBaseTask<V>, Comparable<XYFutureTask<V>> {
    /**
     * Creation order, used to break ties between equal priorities in compareTo.
     */
    private var sequence: Long

    var mPriority = XYTaskPriority.NORMAL

    companion object {

        /**
         * A single counter serves every XYFutureTask whatever its V, so sequences stay unique and
         * increasing across all task types.
         */
        var sLastSequence = AtomicLong()
    }

    /**
     * Lazy single instance: removeCallbacks only drops a post made with the same Runnable object,
     * so posting and cancelling must both use this instance.
     */
    val printLongExeTask by lazy {
        Runnable {
            val threadPoolApmInfo = XYThreadHelper.getThreadPoolApmInfo(mThreadPoolNameWhenExe)
            XhsThreadLog.i("printLongExeTask, taskName = ${mTaskName} execute too long, threadPoolName = ${mThreadPoolNameWhenCreate}, threadPoolApmInfo = $threadPoolApmInfo")
        }
    }
    /**
     * Logged if the task has not started within 5000 ms of checkTaskLongWait.
     */
    val printLongWaitTask by lazy {
        Runnable {
            val threadPoolApmInfo = XYThreadHelper.getThreadPoolApmInfo(mThreadPoolNameWhenExe)
            XhsThreadLog.i("printLongWaitTask, taskName = ${mTaskName} wait too long, threadPoolName = ${mThreadPoolNameWhenCreate}, threadPoolApmInfo = $threadPoolApmInfo")
        }
    }

    constructor(
        callable: Callable<V>,
        taskName: String,
        threadPoolName: String
    ) : super(callable, callable, taskName, threadPoolName) {
        this.sequence = getNextSequence()
    }

    constructor(
        callable: Callable<V>,
        taskName: String,
        threadPoolName: String,
        taskCreateInfo: TaskCreateInfo?
    ) : super(callable, callable, taskName, threadPoolName, taskCreateInfo) {
        this.sequence = getNextSequence()
    }

    @JvmOverloads
    constructor(
        runnable: Runnable,
        taskName: String,
        threadPoolName: String,
        result: V? = null
    ) : super(runnable, runnable, taskName, threadPoolName) {
        // Without an explicit result the shared common result is used
        @Suppress("UNCHECKED_CAST")
        mResult = result ?: COMMON_RESULT as V
        // The sequence is taken at construction, so ties follow creation order, not submission
        // order.
        this.sequence = getNextSequence()
    }

    //Guarantee the order of tasks with same priority
    fun getNextSequence(): Long {
        return sLastSequence.incrementAndGet()
    }

    override fun getTaskPriority() = mPriority

    override fun run() {
        // The task has started, so the pending wait-too-long log is withdrawn.
        if (LightExecutor.isShortIO(mThreadPoolNameWhenExe) && LightExecutor.isEnableReport()) {
            LightExecutor.internalThreadHandler.removeCallbacks(printLongWaitTask)
        }
        checkTaskLongExe()
        if (LightExecutor.isShortIO(mThreadPoolNameWhenExe)) {
            TaskReporter.whenTaskStartExecute(mTaskId)
        }
        val threadPool = XYThreadHelper.getThreadPool(mThreadPoolNameWhenExe)
        // The task is registered under the pool's own lock before the body runs and removed once
        // it returns. While registered, the map lists it as executing.
        if(threadPool is LightThreadPoolExecutor<*> && LightExecutor.isEnableReport() && TaskReporter.isTargetThreadPool(mThreadPoolNameWhenExe)){
            synchronized(threadPool){
                threadPool.mExecutingTaskMap[mTaskId] = this
            }
        }
        super.run()
        if(threadPool is LightThreadPoolExecutor<*> && LightExecutor.isEnableReport() && TaskReporter.isTargetThreadPool(mThreadPoolNameWhenExe)){
            synchronized(threadPool){
                threadPool.mExecutingTaskMap.remove(mTaskId)
            }
        }
        // Withdraws the 8000 ms log if the body finished in time, then reports completion.
        if (LightExecutor.isShortIO(mThreadPoolNameWhenExe) && LightExecutor.isEnableReport()) {
            LightExecutor.internalThreadHandler.removeCallbacks(printLongExeTask)
            TaskReporter.whenTaskFinish(mTaskId)
        }
    }

    fun checkTaskLongWait() {
        if (LightExecutor.isShortIO(mThreadPoolNameWhenExe) && LightExecutor.isEnableReport()) {
            LightExecutor.internalThreadHandler.postDelayed(printLongWaitTask, 5000)
        }
    }

    fun checkTaskLongExe() {
        if (LightExecutor.isShortIO(mThreadPoolNameWhenExe) && LightExecutor.isEnableReport()) {
            LightExecutor.internalThreadHandler.postDelayed(printLongExeTask, 8000)
        }
    }

    // Raises the core pool size if the task is still waiting once the timeout has passed
    fun checkTaskWaitTimeOut(threadPool: LightThreadPoolExecutor<*>, timeOutInMs: Long) {
        // A timer is armed only when the pool's timeout core size exceeds its current core size.
        if(threadPool.mCorePoolSizeWhenTimeOut > threadPool.corePoolSize){
            LightExecutor.internalThreadHandler.postDelayed({
                // Acts only while mState is below RUNNING, that is, while the task has not reached
                // running by the deadline.
                if(mState < XYTaskState.RUNNING){
                    if(XYUtilsCenter.isDebug){
                        XhsThreadLog.d("checkTaskWaitTimeOut, 1, mState = ${mState}")
                    }
                    // Checked again at the deadline because another task may already have raised
                    // the size. For example, with core 4 and timeout size 8, the first expiring
                    // check sets 8, and later checks see 8 > 8 as false and skip.
                    if(threadPool.mCorePoolSizeWhenTimeOut > threadPool.corePoolSize){
                        threadPool.setCorePoolSizeWhenTaskWaitTimeOut(threadPool.mCorePoolSizeWhenTimeOut)
                        if(XYUtilsCenter.isDebug){
                            XhsThreadLog.d("checkTaskWaitTimeOut, 2, mState = ${mState}, threadPool.corePoolSize = ${threadPool.corePoolSize}")
                        }
                    }
                }
            }, timeOutInMs)
        }
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // Monitoring state is cleared before super.cancel, whether or not that cancel succeeds.
        val threadPool = XYThreadHelper.getThreadPool(mThreadPoolNameWhenExe)
        if(threadPool is LightThreadPoolExecutor<*> && LightExecutor.isEnableReport() && TaskReporter.isTargetThreadPool(mThreadPoolNameWhenExe)){
            synchronized(threadPool){
                threadPool.mExecutingTaskMap.remove(mTaskId)
            }
        }
        if (LightExecutor.isShortIO(mThreadPoolNameWhenExe) && LightExecutor.isEnableReport()) {
            TaskReporter.whenTaskCancel(mTaskId)
            LightExecutor.internalThreadHandler.removeCallbacks(printLongExeTask)
            LightExecutor.internalThreadHandler.removeCallbacks(printLongWaitTask)
        }
        return super.cancel(mayInterruptIfRunning)
    }

    override fun setException(throwable: Throwable) {
        // Besides recording the failure, this drops the task from the executing map and stops both
        // log timers, so a failed task leaves no pending entries.
        super.setException(throwable)
        val threadPool = XYThreadHelper.getThreadPool(mThreadPoolNameWhenExe)
        if(threadPool is LightThreadPoolExecutor<*> && LightExecutor.isEnableReport() && TaskReporter.isTargetThreadPool(mThreadPoolNameWhenExe)){
            synchronized(threadPool){
                threadPool.mExecutingTaskMap.remove(mTaskId)
            }
        }
        if (LightExecutor.isShortIO(mThreadPoolNameWhenExe) && LightExecutor.isEnableReport()) {
            TaskReporter.whenTaskFinish(mTaskId)
            LightExecutor.internalThreadHandler.removeCallbacks(printLongExeTask)
            LightExecutor.internalThreadHandler.removeCallbacks(printLongWaitTask)
        }
    }

    override fun compareTo(other: XYFutureTask<V>): Int {
        // A higher ordinal sorts first: this at ordinal 2 against other at 0 gives -2. Equal
        // priorities fall back to sequence, so sequences 5 and 9 give -4 and the earlier-created
        // task comes first.
        val level = other.mPriority.ordinal - mPriority.ordinal
        return if (level == 0) {
            (sequence - other.sequence).toInt()
        } else {
            level
        }
    }

    fun setPriority(priority: XYTaskPriority): XYFutureTask<V> {
        mPriority = priority
        // Kept in step with mTaskInfo so that the recorded priority matches the one compareTo and
        // getTaskPriority use.
        mTaskInfo.priority = priority
        return this
    }

    /**
     * This override and the ones below only narrow the return type, so chained setters keep
     * yielding XYFutureTask<V>.
     */
    override fun maxWaitTime(maxWaitTimeInMillis: Int): XYFutureTask<V> {
        super.maxWaitTime(maxWaitTimeInMillis)
        return this
    }

    override fun printTaskTime(): XYFutureTask<V> {
        super.printTaskTime()
        return this
    }

    override fun setCallbackOnMainThread(callbackOnMainThread: Boolean): XYFutureTask<V> {
        super.setCallbackOnMainThread(callbackOnMainThread)
        return this
    }

    override fun whenEnqueue(): XYFutureTask<V> {
        super.whenEnqueue()
        return this
    }

    override fun setCalback(callback: XYTaskCallback<V>): XYFutureTask<V> {
        super.setCalback(callback)
        return this
    }

    override fun setCalback(callback: ((taskResult: V) -> Unit)): XYFutureTask<V> {
        super.setCalback(callback)
        return this
    }

    override fun setExceptionHandler(exceptionHandler: ExceptionHandler): XYFutureTask<V> {
        super.setExceptionHandler(exceptionHandler)
        return this
    }

    override fun setExceptionHandler(exceptionHandler: ((Throwable?) -> Unit)): XYFutureTask<V> {
        super.setExceptionHandler(exceptionHandler)
        return this
    }

    override fun setRejectTaskListener(rejectTaskListener: RejectTaskListener?): XYFutureTask<V> {
        super.setRejectTaskListener(rejectTaskListener)
        return this
    }

    override fun setRejectTaskListener(
        rejectTaskListener: ((rejectedTask: Any?) -> Unit)
    ): XYFutureTask<V> {
        super.setRejectTaskListener(rejectTaskListener)
        return this
    }


}
