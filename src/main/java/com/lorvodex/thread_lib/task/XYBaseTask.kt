/*
 * XYBaseTask wraps a Callable or Runnable in a FutureTask and tracks its lifecycle state, which
 * moves from INIT through INQUEUE and RUNNING to COMPLETE, EXCEPTION or CANCELED. Construction
 * registers the task with ThreadPoolTaskManager, and completion, failure or a successful cancel
 * removes it again. run() refuses to start twice, times runTask(), and reports the time. The
 * FutureTask hooks set() and setException() store mResult and pass it to the result callback, on
 * the main thread unless that is turned off. A callback, exception handler or reject listener set
 * on the task wins over the pool's own, and two delayed runnables can either rerun a task that
 * waited too long on a new thread or report a task that runs too long.
 */
package com.lorvodex.thread_lib.task

import android.os.SystemClock
import android.util.Log

import com.lorvodex.thread_lib.apm.MonitorPerformanceTask
import com.lorvodex.thread_lib.apm.report_task.TaskReporter
import com.lorvodex.thread_lib.apm.task_info.TaskMonitor
import com.lorvodex.thread_lib.callback.ExceptionHandler
import com.lorvodex.thread_lib.model.XYTaskInfo
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.monitor.TaskCreateInfo
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener
import com.lorvodex.thread_lib.thread_pool.LightScheduledThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.ThreadPoolTaskException
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XYThreadUtils
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.UserBaseTask
import com.lorvodex.utils.async.run.task.XYCallable
import com.lorvodex.utils.async.run.task.XYCallableWrapper
import com.lorvodex.utils.async.run.task.XYRunnable
import com.lorvodex.utils.async.run.task.XYRunnableWrapper

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

import com.lorvodex.thread_lib.task.TimelineCallbacks

// 对线程池中任务的包装， 不同的线程池对应的ThreadPoolExecutor需要add(), 等操作需要外部承载
// setCalback(callback) 已经 runOnMainThread(), 调用的callback里面的操作不用再用runOnMainThread了
open class XYBaseTask<V> : FutureTask<V> {
    var isTaskRejected = false
    internal var mCreateStack: Throwable? = null
    private var mExceptionHandler: ExceptionHandler? = null
    /**
     * When true, run() reports the execution time to TaskMonitor, but only if it exceeds
     * TaskMonitor.monitorTaskMinRunTime and the name is not empty.
     */
    var mMonitorTaskTime = false
    /**
     * Set only by printTaskTime(); run() acts on it only in debug builds.
     */
    private var mRecordTaskTime = false
    internal var mRejectTaskListener: RejectTaskListener? = null
    /**
     * Assigned under the task lock, and only while the task is unfinished, so a callback arriving
     * after completion is called directly instead of being stored and missed.
     */
    @Volatile
    private var mResultCallback: XYTaskCallback<V>? = null

    /**
     * The finished check and the assignment share one lock with the synchronized set(). If the
     * task has already finished, the callback runs at once on the caller's thread with the stored
     * mResult, not posted to the main thread.
     */
    open fun setCalback(callback: XYTaskCallback<V>): XYBaseTask<V> {
        val finished = synchronized(this) {
            hasFinished().also { if (!it) this.mResultCallback = callback }
        }
        if (finished) {
            notifyListener(callback)
        }
        return this
    }

    /**
     * Wraps the lambda so that only onSuccess forwards to it, then registers it with the same
     * finished-or-store logic as the other overload.
     */
    open fun setCalback(callback: (V) -> Unit): XYBaseTask<V> {
        val resultCallback = object : XYTaskCallback<V> {
            override fun onSuccess(result: V) {
                callback(result)
            }
        }
        val finished = synchronized(this) {
            hasFinished().also { if (!it) this.mResultCallback = resultCallback }
        }
        if (finished) {
            notifyListener(resultCallback)
        }
        return this
    }
    /**
     * Becomes "NOT_SET" when a constructor receives an empty name.
     */
    var mTaskName = "NOT_SET"
        private set
    /**
     * Stays -1 for tasks whose origin is a MonitorPerformanceTask, because initTaskId() returns
     * early for them.
     */
    var mTaskId = -1
        private set
    @Volatile
    internal var mState: XYTaskState = XYTaskState.INIT
    /**
     * The sentinel "empty_stack" is treated by recordTaskStack() as no stack, so a real stack is
     * captured only once.
     */
    internal var mTaskStackStr: String? = "empty_stack"
    @Volatile
    private var mLongTaskCallbackRunnable = sEmptyRunnable
    private var mLongTaskThresholdInMs = DEFAULT_LONG_TASK_THRESHOLD
    private var mCallbackOnMainThread = true

    val taskName: String
        get() {
            return mTaskName
        }

    private fun getTaskName(task: Any?): String {
        if (task is UserBaseTask) {
            return task.name
        }
        return ""
    }

    /**
     * The setter is synchronized and mirrors every change into mTaskInfo, so the monitoring info
     * never lags behind mState.
     */
    var taskState: XYTaskState
        get() {
            return mState
        }
        @Synchronized
        internal set(taskState) {
            this.mState = taskState
            mTaskInfo.taskState = taskState
        }

    /**
     * Runnable tasks keep COMMON_RESULT (Unit), so their success callback receives Unit. After a
     * failure it holds the Throwable, and notifyListener picks onError or onSuccess by checking
     * for that type.
     */
    internal var mResult: Any? = COMMON_RESULT
    internal val mOriginTask: Any?
    internal var mTaskInfo: XYTaskInfo
    val mThreadPoolNameWhenCreate: String
    /**
     * Starts equal to the creation pool name and changes only through
     * updateThreadPoolNameWhenExe(); cancel() uses it to find the queue to remove the task from.
     */
    var mThreadPoolNameWhenExe: String
    /**
     * Decides whether set() overwrites mResult with the returned value.
     */
    private val mIsCallableTask: Boolean
    /**
     * Only the five-argument constructor fills this in.
     */
    internal var mTaskCreateInfo: TaskCreateInfo? = null
    open fun getTaskPriority(): XYTaskPriority {
        return XYTaskPriority.NORMAL
    }

    @Synchronized
    fun isRunning(): Boolean {
        return taskState == XYTaskState.RUNNING
    }

    val taskInfo: XYTaskInfo
        get() {
            return mTaskInfo
        }

    val originTask: Any?
        get() {
            return mOriginTask
        }

    val threadPoolNameWhenCreate: String
        get() {
            return mThreadPoolNameWhenCreate
        }

    val threadPoolNameWhenExe: String
        get() {
            return mThreadPoolNameWhenExe
        }

    /**
     * Looks up the handler in order: the task's own, then the pool registered under the creation
     * name, else null. A null result makes setException fall back to handleExceptionDefault.
     */
    private val exceptionHandler: ExceptionHandler?
        get() {
            var handler: ExceptionHandler? = null
            if (mExceptionHandler != null) {
                handler = mExceptionHandler
            } else {
                val threadPool = XYThreadHelper.getThreadPool(mThreadPoolNameWhenCreate)
                if (threadPool != null) {
                    handler = threadPool.getExceptionHandler()
                }
            }
            return handler
        }

    /**
     * Uses the same order as the exception handler lookup: the task's own listener first, then the
     * creation pool's listener.
     */
    private val rejectTaskListener: RejectTaskListener?
            get() {
                var listener: RejectTaskListener? = null
                if (mRejectTaskListener != null) {
                    listener = mRejectTaskListener
                } else {
                    val threadPool = XYThreadHelper.getThreadPool(mThreadPoolNameWhenCreate)
                    if (threadPool != null) {
                        listener = threadPool.getRejectTaskListener()
                    }
                }
                return listener
            }

    /**
     * initTaskId() must run before XYTaskInfo is built, because that reads mTaskId. Tasks wrapping
     * a MonitorPerformanceTask get no ID and are not registered with ThreadPoolTaskManager.
     */
    constructor(callable: Callable<V>, originTask: Any?, taskName: String, threadPoolName: String) : super(callable) {
        this.mOriginTask = originTask
        initTaskId()
        this.mTaskName = if (taskName.isEmpty()) "NOT_SET" else taskName
        this.mTaskInfo = XYTaskInfo(this.mTaskName, mTaskId, threadPoolName)
        this.mThreadPoolNameWhenCreate = threadPoolName
        this.mThreadPoolNameWhenExe = threadPoolName
        if (originTask !is MonitorPerformanceTask) {
            ThreadPoolTaskManager.addTask(this)
        }
        this.mIsCallableTask = true
    }

    /**
     * A Runnable has no value, so FutureTask is given a null result, and mIsCallableTask=false
     * keeps mResult at COMMON_RESULT.
     */
    constructor(task: Runnable, originTask: Any?, taskName: String, threadPoolName: String) : super(task, null) {
        this.mOriginTask = originTask
        initTaskId()
        this.mTaskName = if (taskName.isEmpty()) "NOT_SET" else taskName
        this.mTaskInfo = XYTaskInfo(this.mTaskName, mTaskId, threadPoolName)
        this.mThreadPoolNameWhenCreate = threadPoolName
        this.mThreadPoolNameWhenExe = threadPoolName
        if (originTask !is MonitorPerformanceTask) {
            ThreadPoolTaskManager.addTask(this)
        }
        this.mIsCallableTask = false
    }

    /**
     * Same steps as the Callable constructor, plus it keeps the creation info.
     */
    constructor(callable: Callable<V>, originTask: Any?, taskName: String, threadPoolName: String, taskCreateInfo: TaskCreateInfo?) : super(callable) {
        this.mOriginTask = originTask
        initTaskId()
        this.mTaskName = if (taskName.isEmpty()) "NOT_SET" else taskName
        this.mTaskInfo = XYTaskInfo(this.mTaskName, mTaskId, threadPoolName)
        this.mThreadPoolNameWhenCreate = threadPoolName
        this.mThreadPoolNameWhenExe = threadPoolName
        this.mTaskCreateInfo = taskCreateInfo
        if (originTask !is MonitorPerformanceTask) {
            ThreadPoolTaskManager.addTask(this)
        }
        this.mIsCallableTask = true
    }

    /**
     * Counts COMPLETE, EXCEPTION and CANCELED as finished; INIT, INQUEUE and RUNNING are not.
     */
    @Synchronized
    fun hasFinished(): Boolean {
        val state = this.taskState
        return state === XYTaskState.COMPLETE || state === XYTaskState.EXCEPTION || state === XYTaskState.CANCELED
    }

    fun initTaskId() {
        if (mOriginTask is MonitorPerformanceTask) {
            return
        }

        this.mTaskId = ThreadPoolTaskManager.nextTaskId()
    }

    fun isTaskForThreadPool(threadPoolName: String): Boolean {
        return mThreadPoolNameWhenCreate == threadPoolName
    }

    /**
     * Raises the wait to at least 500 ms (200 becomes 500, 2000 stays 2000); Integer.MAX_VALUE
     * schedules nothing. When the delay fires, a task still before RUNNING is cancelled, and its
     * origin is resubmitted to a new thread that inherits the callback, listeners and main-thread
     * flag.
     */
    open fun maxWaitTime(maxWaitTimeInMillis: Int): XYBaseTask<V> {
        val validMaxWaitTime = Math.max(maxWaitTimeInMillis, 500)
        if (validMaxWaitTime > 0 && validMaxWaitTime != Integer.MAX_VALUE) {
            LightExecutor.executeDelay("exeTaskInNewThreadDelayed", validMaxWaitTime.toLong()) {
                val needExeOnNewThread: Boolean
                synchronized(this@XYBaseTask) {
                    // Checked under the same lock that run() uses, so run() either sees the cancel
                    // and returns early, or has already moved to RUNNING and the rerun is skipped.
                    needExeOnNewThread = if (mState < XYTaskState.RUNNING) cancel(true) else false
                }
                if (needExeOnNewThread) {
                    val originTask = mOriginTask
                    var newTask: XYBaseTask<*>? = null // 在新线程上执行的新Task
                    // The XYRunnable and XYCallable branches come first, so those types are passed
                    // on unwrapped; any other Runnable or Callable is wrapped with this task's
                    // name.
                    when (originTask) {
                        is XYRunnable -> {
                            newTask = LightExecutor.executeOnNewThread(originTask)
                        }
                        is XYCallable<*> -> {
                            newTask = LightExecutor.executeOnNewThread(originTask)
                        }
                        is Runnable -> {
                            newTask = LightExecutor.executeOnNewThread(XYRunnableWrapper(originTask, mTaskName))
                        }
                        is Callable<*> -> {
                            newTask = LightExecutor.executeOnNewThread(XYCallableWrapper<Any>(originTask as Callable<Any>, mTaskName))
                        }
                        else -> {
                            // In debug builds this throws on the LightExecutor thread that runs
                            // the delayed block; otherwise it only logs.
                            if (XYUtilsCenter.isDebug) {
                                // 测试期间，直接crash
                                throw RuntimeException("mOriginTask的类型未能识别")
                            } else {
                                XhsThreadLog.e("mOriginTask的类型未能识别")
                            }
                        }
                    }
                    if (newTask != null) {
                        // 把mResultCallback转移到 newTask上
                        if (mResultCallback != null) {
                            // The unchecked cast to XYBaseTask<V> may fail; the failure is printed
                            // and the other settings are still copied.
                            try {
                                (newTask as XYBaseTask<V>).setCalback(mResultCallback!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (mRejectTaskListener != null) {
                            newTask.setRejectTaskListener(mRejectTaskListener)
                        }
                        if (mExceptionHandler != null) {
                            newTask.setExceptionHandler(mExceptionHandler!!)
                        }
                        newTask.setCallbackOnMainThread(mCallbackOnMainThread)
                    }
                }
            }
        }
        return this
    }

    /**
     * Calls the listener inline when already on the main thread, otherwise posts it there; with no
     * task or pool listener it does nothing.
     */
    fun notifyRejectListener() {
        val listener = this.rejectTaskListener ?: return

        if (LightExecutor.isMainThread()) {
            listener.onRejectTask(mOriginTask)
        } else {
            LightExecutor.runOnMainThread(Runnable { listener.onRejectTask(mOriginTask) })
        }
    }

    open fun printTaskTime(): XYBaseTask<V> {
        mRecordTaskTime = true
        return this
    }

    /**
     * Captures the current call stack only while no real stack is stored, so repeated calls keep
     * the first one.
     */
    fun recordTaskStack(): XYBaseTask<V> {
        if (mTaskStackStr.isNullOrEmpty() || mTaskStackStr == "empty_stack") {
            mTaskStackStr = XYThreadUtils.throwable2StrWithShrink(Throwable())
        }
        return this
    }

    fun removeLongTaskCallbackRunnable() {
        LightExecutor.internalThreadHandler.removeCallbacks(mLongTaskCallbackRunnable)
    }

    /**
     * Checking and setting RUNNING under the lock stops a second run() and stops maxWaitTime's
     * cancel from racing. A task that is already running or finished only clears its pending
     * long-task runnable.
     */
    override fun run() {
        synchronized(this) {
            if (mState >= XYTaskState.RUNNING) {
                removeLongTaskCallbackRunnable()
                return
            }
            taskState = XYTaskState.RUNNING
        }

        val t = SystemClock.uptimeMillis()
        runTask()
        // uptimeMillis ignores wall-clock changes; for example, a start of 1000 and an end of 1350
        // give 350 ms.
        val exeTime = (SystemClock.uptimeMillis() - t).toInt()

        if (mRecordTaskTime && XYUtilsCenter.isDebug) {
            TaskMonitor.recordExeTimeInfoForDebug(mThreadPoolNameWhenCreate, mTaskName, exeTime)
        }

        if (exeTime > TaskMonitor.monitorTaskMinRunTime && mMonitorTaskTime && mTaskName.isNotEmpty()) {
            TaskMonitor.recordExeTimeInfoForMonitor(mThreadPoolNameWhenCreate, mTaskName, exeTime)
        }
        // Reported on every run, whatever the debug and monitor flags are.
        TaskReporter.addTaskExeTime(mThreadPoolNameWhenCreate, mTaskName, exeTime)
        removeLongTaskCallbackRunnable()
    }

    /**
     * An overridable hook; FutureTask.run() calls the wrapped work and then set() or
     * setException().
     */
    open fun runTask() {
        super.run()
    }

    /**
     * Synchronized with setCalback, so a callback is either seen here or called by setCalback
     * itself. When callbackOpt is off, notification is scheduled even with no callback, and
     * notifyListener then returns at once.
     */
    @Synchronized
    public override fun set(v: V) {
        taskState = XYTaskState.COMPLETE
        removeLongTaskCallbackRunnable()
        super.set(v)

        if (mIsCallableTask) {
            mResult = v
        }

        if (!XYUtilsCenter.callbackOpt || mResultCallback != null) {
            if (mCallbackOnMainThread) {
                LightExecutor.runOnMainThread(Runnable { notifyListener() })
            } else {
                notifyListener()
            }
        }
        ThreadPoolTaskManager.removeTask(mTaskId)
    }

    open fun setCallbackOnMainThread(callbackOnMainThread: Boolean): XYBaseTask<V> {
        mCallbackOnMainThread = callbackOnMainThread
        return this
    }

    /**
     * Marks the task EXCEPTION and deregisters it before any handler runs. If
     * handleExceptionDefault throws in a debug app, that exception leaves here before the result
     * callback is notified.
     */
    public override fun setException(throwable: Throwable) {
        super.setException(throwable)
        removeLongTaskCallbackRunnable()
        mResult = throwable
        taskState = XYTaskState.EXCEPTION
        ThreadPoolTaskManager.removeTask(mTaskId)
        val exceptionHandler = this.exceptionHandler
        if (exceptionHandler != null) {
            exceptionHandler.handleException(throwable)
        } else {
            handleExceptionDefault(throwable)
        }

        if (mResultCallback != null) {
            if (mCallbackOnMainThread) {
                LightExecutor.runOnMainThread(Runnable { notifyListener() })
            } else {
                notifyListener()
            }
        }
    }

    open fun setExceptionHandler(exceptionHandler: (Throwable?) -> Unit): XYBaseTask<V> {
        mExceptionHandler = object : ExceptionHandler {
            override fun handleException(e: Throwable?) {
                exceptionHandler(e)
            }
        }
        return this
    }

    open fun setExceptionHandler(exceptionHandler: ExceptionHandler): XYBaseTask<V> {
        this.mExceptionHandler = exceptionHandler
        return this
    }

    /**
     * Always logs the throwable. A debug app rethrows it wrapped; otherwise a
     * ThreadPoolTaskException with the task and pool names is reported, if a library callback is
     * set.
     */
    private fun handleExceptionDefault(e: Throwable) {
        Log.e("XhsThread", "------------- error ------------->  XYBaseTask.handleExceptionDefault, throwable = " + XYThreadUtils.throwableInfo(e))
        if (XYUtilsCenter.isDebugApp) {
            throw RuntimeException("线程池任务发生异常, taskName = $mTaskName, threadPoolName= $mThreadPoolNameWhenCreate", e)
        } else {
            val libCallback = LightExecutor.threadLibCallback
            libCallback?.reportCustomExceptionToSentry(ThreadPoolTaskException("线程池任务发生异常, taskName = $mTaskName, threadPoolName= $mThreadPoolNameWhenCreate, 异常类型为${e.javaClass.canonicalName}", e))
        }
    }

    /**
     * Reads the volatile field once for the null check and again for the call.
     */
    private fun notifyListener() {
        if (mResultCallback == null) return
        notifyListener(mResultCallback!!)
    }

    /**
     * An exception thrown by onSuccess goes to the same listener's onError. If onError also
     * throws, or the result was already a Throwable, it is only logged, so a failing callback
     * never reaches the caller.
     */
    private fun notifyListener(listener: XYTaskCallback<V>) {
        try {
            if (mResult is Throwable) {
                listener.onError(mResult as Throwable)
            } else {
                listener.onSuccess(mResult as V)
            }
        } catch (throwable: Throwable) {
            if (mResult !is Throwable) {
                try {
                    listener.onError(throwable)
                } catch (e: Throwable) {
                    XhsThreadLog.e("Exception occurs in onError(), excepton = " + e.javaClass.canonicalName)
                }
            }
            XhsThreadLog.e("Exception occurs in notifyListener(), excepton = " + throwable.javaClass.canonicalName
                    + ", cause: " + throwable.cause + ", message: " + throwable.message)
        }

    }

    // Thresholds below 1000 ms are raised to 1000 ms
    private fun setMLongTaskThresholdInMs(vaule: Long) {
        // For example, 300 becomes 1000 and 7000 stays 7000.
        if (vaule < 1000) {
            mLongTaskThresholdInMs = 1000
        } else {
            mLongTaskThresholdInMs = vaule
        }
    }

    open fun setRejectTaskListener(rejectTaskListener: (Any?) -> Unit): XYBaseTask<V> {
        this.mRejectTaskListener = object : RejectTaskListener {
            override fun onRejectTask(originTask: Any?) {
                rejectTaskListener(originTask)
            }
        }
        return this
    }

    open fun setRejectTaskListener(mRejectTaskListener: RejectTaskListener?): XYBaseTask<V> {
        this.mRejectTaskListener = mRejectTaskListener
        return this
    }

    /**
     * Only the execution name changes; the exception handler and reject listener lookups keep
     * using the creation pool.
     */
    @Synchronized
    fun updateThreadPoolNameWhenExe(newExeThreadPoolName: String) {
        this.mThreadPoolNameWhenExe = newExeThreadPoolName
    }

    /**
     * Moves the state to INQUEUE through the synchronized setter and tells mTaskInfo that the wait
     * has started.
     */
    open fun whenEnqueue(): XYBaseTask<V> {
        this.taskState = XYTaskState.INQUEUE
        mTaskInfo.whenEnqueue()
        return this
    }

    /**
     * Always removes the long-task runnable first. XYScheduledFutureTask skips FutureTask.cancel
     * and always reports success; a task already past RUNNING returns without changing pool
     * counters.
     */
    @Synchronized
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        removeLongTaskCallbackRunnable()
        val cancelStatus = if (this is XYScheduledFutureTask<*>) true else super.cancel(mayInterruptIfRunning)
        if (taskState > XYTaskState.RUNNING) {
            return cancelStatus // 已经是完成/退出/取消状态，直接返回
        }

        // Only tasks still in INIT or INQUEUE change pool counters: LightThreadPoolExecutor adds
        // one cancelled task and removes one uncompleted task, while the scheduled pool only adds
        // a cancelled task. A RUNNING task changes neither.
        if (taskState <= XYTaskState.INQUEUE) {
            // Both branches give the execution pool name.
            val threadPoolName = if (mThreadPoolNameWhenCreate == mThreadPoolNameWhenExe)
                mThreadPoolNameWhenCreate
            else
                mThreadPoolNameWhenExe
            val threadPool = XYThreadHelper.getThreadPool(threadPoolName)
            if (threadPool is LightThreadPoolExecutor<*>) {
                threadPool.mCanceledTaskNum.incrementAndGet() // add cancel task's num
                threadPool.mUncompleteTaskNum.decrementAndGet()
            } else if (threadPool is LightScheduledThreadPoolExecutor) {
                threadPool.mCanceledTaskNum.incrementAndGet() // add cancel task's num
            }
        }

        // Only a successful cancel sets CANCELED, removes the task from the execution pool's
        // queue, notifies an ICancellable origin and deregisters the task.
        if (cancelStatus) {
            taskState = XYTaskState.CANCELED
            val xyThreadPoolExecutor = XYThreadHelper.getThreadPool(threadPoolNameWhenExe)
            xyThreadPoolExecutor?.remove(this)
            if (mOriginTask is ICancellable) {
                mOriginTask.onTaskCanceled()
            }
            ThreadPoolTaskManager.removeTask(mTaskId)
        }
        return cancelStatus
    }

    /**
     * Reads the threshold when the runnable is posted, so setLongTaskThreshold() must be called
     * before this. Any previously posted runnable is removed first, and the new one does nothing
     * if the task has finished by the time it fires.
     */
    fun setLongTaskCallback(longTaskCallback: TimelineCallbacks): XYBaseTask<V> {
        if (mLongTaskThresholdInMs >= 1000) {
            XhsThreadLog.d("XYBaseTask.setLongTaskCallback(), mLongTaskThresholdInMs = $mLongTaskThresholdInMs")
            removeLongTaskCallbackRunnable()
            mLongTaskCallbackRunnable = object : Runnable {
                override fun run() {
                    if (this@XYBaseTask.mState > XYTaskState.RUNNING) {
                        return
                    }
                    longTaskCallback.invoke(
                            this@XYBaseTask.mTaskName,
                            this@XYBaseTask.mLongTaskThresholdInMs.toInt(),
                            this@XYBaseTask.mTaskInfo.getCurrentWaitTimeInMs(),
                            this@XYBaseTask.mTaskInfo.getCurrentExeTimeInMs(),
                            this@XYBaseTask.mTaskStackStr!!)
                }
            }
            // Posted on the internal handler rather than the worker thread, so it fires even while
            // the task blocks its worker.
            LightExecutor.internalThreadHandler.postDelayed(mLongTaskCallbackRunnable, mLongTaskThresholdInMs)
        } else {
            XhsThreadLog.d("XYBaseTask.setLongTaskCallback(), mLongTaskThresholdInMs的值太小，因而longTaskCallback无效，mLongTaskThresholdInMs = " + mLongTaskThresholdInMs)
        }
        return this
    }

    fun setLongTaskThreshold(longTaskThreshold: Long): XYBaseTask<V> {
        setMLongTaskThresholdInMs(longTaskThreshold)
        return this
    }

    /**
     * Replaces the stack string passed to the long-task callback; after this, recordTaskStack() no
     * longer overwrites it unless the string is empty or "empty_stack".
     */
    fun setTaskStack(taskStackStr: String): XYBaseTask<V> {
        this.mTaskStackStr = taskStackStr
        return this
    }

    companion object {
        /**
         * The default mResult, which Runnable tasks keep and which notifyListener passes to
         * onSuccess.
         */
        val COMMON_RESULT = Unit
        val DEFAULT_LONG_TASK_THRESHOLD: Long = 5000
        /**
         * A single shared no-op runnable that gives mLongTaskCallbackRunnable a non-null value
         * before any long-task callback is set.
         */
        val sEmptyRunnable = Runnable { }
    }
}
