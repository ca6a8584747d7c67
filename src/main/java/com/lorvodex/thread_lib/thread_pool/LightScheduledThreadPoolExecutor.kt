/*
 * Works through ScheduledThreadPoolExecutor's hooks. decorateTask counts each scheduled task and
 * records the largest queue length before wrapping it. beforeExecute and afterExecute time each
 * run on its worker thread and update the finished-run counters under the pool's monitor, and the
 * synchronized getters read those same counters. The config and resizing methods of IThreadPool do
 * nothing here. The queue-wait getters return fixed zeros, and getMaxQueueSize returns
 * Int.MAX_VALUE.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.thread_lib.callback.ExceptionHandler
import com.lorvodex.thread_lib.config.DowngradeWaterLevel
import com.lorvodex.thread_lib.config.SingleThreadPoolConfig
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener
import com.lorvodex.thread_lib.task.XYScheduledFutureTask
import com.lorvodex.thread_lib.utils.XYThreadUtils
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.UserBaseTask
import com.lorvodex.utils.async.run.task.XYRunnable
import java.util.concurrent.Callable
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The thread library's scheduled pool: every task is wrapped in an XYScheduledFutureTask (named
 * after its XYRunnable), and run counts and run times are kept for the pool reports. Delayed tasks
 * wait on purpose, so no queue-wait figures are kept (they read 0).
 */
class LightScheduledThreadPoolExecutor(
    threadPoolName: String,
    corePoolSize: Int,
    threadFactory: ThreadFactory
) : ScheduledThreadPoolExecutor(corePoolSize, threadFactory), IThreadPool {

    /**
     * Used as the pool name in reports, and passed to every XYScheduledFutureTask this pool
     * creates.
     */
    val mThreadPoolName: String = threadPoolName

    /**
     * Incremented once per decorateTask call, so a periodic task counts once however many times it
     * runs.
     */
    @Volatile
    var mTotalTaskNum: AtomicInteger = AtomicInteger(0)

    /**
     * Only ever grows. It holds the largest queue length seen at the moment a task was wrapped.
     */
    @Volatile
    var mLargestQueueSize: Int = 0

    /**
     * Counts runs, not tasks: each pass through afterExecute adds one, so a periodic task adds one
     * per run.
     */
    @Volatile
    var mTotalFinishedTaskCount: Int = 0

    @Volatile
    var mTotalFinishedForegroundTaskCount: Int = 0

    @Volatile
    var mShortExeTaskCount: Int = 0

    @Volatile
    var mMiddleExeTaskCount: Int = 0

    @Volatile
    var mLongExeTaskCount: Int = 0

    /**
     * A long, so that many runs summed together do not overflow the total before it is divided in
     * getAverageExeTime.
     */
    @Volatile
    var mTotalExeDurationInMs: Long = 0

    @Volatile
    var mLargestExeTimeInMs: Int = 0

    @Volatile
    var mCanceledTaskNum: AtomicInteger = AtomicInteger(0)

    /**
     * Raised before and lowered after each run, so it gives the number of runs in progress at that
     * moment.
     */
    @Volatile
    var mExecutingTaskNum: AtomicInteger = AtomicInteger(0)

    private var mSingleThreadPoolConfig: SingleThreadPoolConfig? = null

    private var mExceptionHandler: ExceptionHandler? = null

    private var mRejectTaskListener: RejectTaskListener? = null

    /**
     * Per thread because beforeExecute and afterExecute for one run execute on the same worker
     * thread, while other workers time their own runs at the same time. The value is overwritten
     * by the next run and is not cleared.
     */
    private val mStartTimeInMs = ThreadLocal<Long>()

    /**
     * The cast holds because decorateTask always returns an XYScheduledFutureTask, and
     * ScheduledThreadPoolExecutor returns the decorated task from schedule.
     */
    fun schedule(task: XYRunnable, delay: Long, unit: TimeUnit): XYScheduledFutureTask<Unit> {
        return super.schedule(task as Runnable, delay, unit) as XYScheduledFutureTask<Unit>
    }

    fun scheduleWithFixedDelay(task: XYRunnable, initialDelay: Long, delay: Long, unit: TimeUnit): XYScheduledFutureTask<Unit> {
        return super.scheduleWithFixedDelay(task as Runnable, initialDelay, delay, unit) as XYScheduledFutureTask<Unit>
    }

    fun scheduleAtFixedRate(task: XYRunnable, initialDelay: Long, period: Long, unit: TimeUnit): XYScheduledFutureTask<Unit> {
        return super.scheduleAtFixedRate(task as Runnable, initialDelay, period, unit) as XYScheduledFutureTask<Unit>
    }

    /**
     * Both decorateTask overloads are used by every schedule, scheduleAtFixedRate and
     * scheduleWithFixedDelay call, so all queued items are XYScheduledFutureTask.
     */
    override fun <V : Any?> decorateTask(runnable: Runnable, task: RunnableScheduledFuture<V>): RunnableScheduledFuture<V> {
        return wrap(runnable, task)
    }

    override fun <V : Any?> decorateTask(callable: Callable<V>, task: RunnableScheduledFuture<V>): RunnableScheduledFuture<V> {
        return wrap(callable, task)
    }

    /**
     * Runs before ScheduledThreadPoolExecutor puts the task in its queue, so the task being
     * wrapped is not yet in the queue.
     */
    private fun <V> wrap(originTask: Any, task: RunnableScheduledFuture<V>): RunnableScheduledFuture<V> {
        mTotalTaskNum.incrementAndGet()
        // The +1 counts the task that is about to be queued; for example, an empty queue records a
        // largest size of 1.
        val queueSize = queue.size + 1
        if (queueSize > mLargestQueueSize) {
            mLargestQueueSize = queueSize
        }
        return XYScheduledFutureTask(originTask, task, getTaskName(originTask), mThreadPoolName)
    }

    /**
     * Calls super first, then marks the run as started and stores its start time for afterExecute
     * on this same thread.
     */
    override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        mExecutingTaskNum.incrementAndGet()
        mStartTimeInMs.set(System.currentTimeMillis())
    }

    /**
     * Even when no start time is found, the running count is lowered first so that it stays
     * balanced with beforeExecute.
     */
    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        mExecutingTaskNum.decrementAndGet()
        // When this thread has no recorded start time, the run is neither counted nor timed, and
        // the handler is not called.
        val start = mStartTimeInMs.get() ?: return
        val exeTimeInMs = (System.currentTimeMillis() - start).toInt()
        // The ++ and += on volatile fields are not atomic, so the updates are guarded by the same
        // monitor as the @Synchronized getters. This lets the average and the ratio read matching
        // totals.
        synchronized(this) {
            mTotalFinishedTaskCount++
            if (!LightExecutor.isAppBg) {
                mTotalFinishedForegroundTaskCount++
            }
            mTotalExeDurationInMs += exeTimeInMs
            if (exeTimeInMs > mLargestExeTimeInMs) {
                mLargestExeTimeInMs = exeTimeInMs
            }
            // The same run-time buckets as LightThreadPoolExecutor: above 100 ms long, below 20 ms short.
            when {
                // Boundary values fall into the middle bucket. For example, 101 ms counts as long,
                // 100 ms and 20 ms count as middle, and 19 ms counts as short.
                exeTimeInMs > 100 -> mLongExeTaskCount++
                exeTimeInMs < 20 -> mShortExeTaskCount++
                else -> mMiddleExeTaskCount++
            }
        }
        // Only a Throwable that the worker passes to afterExecute reaches the handler, and only if
        // a handler was set.
        if (t != null) {
            mExceptionHandler?.handleException(t)
        }
    }

    override fun getThreadPoolName(): String = mThreadPoolName

    override fun getThreadPoolConfig(): SingleThreadPoolConfig? = mSingleThreadPoolConfig

    override fun getQueuedRatio(): Float = 0f

    override fun getTotalTaskNum(): Int = mTotalTaskNum.get()

    /**
     * The scheduled pool's work queue has no fixed bound, so the largest int stands for
     * "unbounded".
     */
    override fun getMaxQueueSize(): Int = Int.MAX_VALUE

    override fun getAverageInQueueDurationForAllTask(): Int = 0

    /**
     * The percentage of finished runs that were long. For example, 3 long runs out of 8 gives 37.5
     * before it is passed to floatWithOneDecimal. With no finished runs it returns 0 instead of
     * dividing by zero.
     */
    @Synchronized
    override fun getLongTaskRatio(): Float {
        if (mTotalFinishedTaskCount == 0) {
            return 0f
        }
        return XYThreadUtils.floatWithOneDecimal(mLongExeTaskCount * 100.0f / mTotalFinishedTaskCount)
    }

    override fun getLongQueuedRatio(): Float = 0f

    override fun getVeryLongQueuedRatio(): Float = 0f

    override fun getVeryLongQueuedTaskNum(): Int = 0

    /**
     * No separate recent-window figure is kept, so this returns the lifetime average.
     */
    override fun getLastestAverageExeTime(): Int = getAverageExeTime()

    override fun getLastestAverageInQueueDuration(): Int = 0

    override fun getLargestInQueueDuration(): Int = 0

    override fun getLargestQueueSize(): Int = mLargestQueueSize

    override fun getAverageInQueueDuration(): Int = 0

    @Synchronized
    override fun getAverageExeTime(): Int {
        if (mTotalFinishedTaskCount == 0) {
            return 0
        }
        // Uses integer division, which drops the fraction. For example, 250 ms over 3 runs gives
        // 83.
        return (mTotalExeDurationInMs / mTotalFinishedTaskCount).toInt()
    }

    override fun getAbortTaskNum(): Int = 0

    override fun getCanceledTaskNum(): Int = mCanceledTaskNum.get()

    override fun getLongQueuedTaskNum(): Int = 0

    override fun getQueuedTaskNum(): Int = 0

    override fun getExecutingTaskNum(): Int = mExecutingTaskNum.get()

    /**
     * The current length of the work queue, including delayed tasks that are not yet due.
     */
    override fun getQueueSize(): Int = queue.size

    override fun getTotalFinishedTaskCount(): Int = mTotalFinishedTaskCount

    override fun getLatelyLongQueuedTaskNum(): Int = 0

    /**
     * Stored only so that getThreadPoolConfig can return it. This pool never resizes from it.
     */
    override fun setThreadPoolConfigWhenCreateThreadPool(threadPoolConfig: SingleThreadPoolConfig) {
        mSingleThreadPoolConfig = threadPoolConfig
    }

    // The scheduled pool keeps its core size: the config-driven resizing applies to the normal pools.
    override fun applyThreadPoolConfigWhenColdStart() {
    }

    /**
     * Does nothing, like the other config and core-size methods below, so calling any of them in
     * any order has no effect on this pool.
     */
    override fun applyThreadPoolConfigAfterColdStart() {
    }

    override fun enableMonitorTask() {
    }

    override fun resumeThreadPoolCoreSizeWhenThreadIncrease() {
    }

    override fun setThreadPoolCoreSizeWhenThreadIncrease(corePoolSize: Int, maxPoolSize: Int, keepAliveTimeSeconds: Long, waterLevel: DowngradeWaterLevel) {
    }

    override fun applyThreadPoolCoreSizeWhenThreadIncrease() {
    }

    /**
     * Only a UserBaseTask gives a name; a plain Runnable or Callable is named with an empty
     * string.
     */
    override fun getTaskName(task: Any?): String {
        if (task is UserBaseTask) {
            return task.name
        }
        return ""
    }

    /**
     * Does nothing; this pool keeps no rejection count and does not notify the stored
     * RejectTaskListener.
     */
    override fun notifyTaskRejected(taskName: String?, taskId: Int) {
    }

    override fun getExceptionHandler(): ExceptionHandler? = mExceptionHandler

    override fun setExceptionHandler(exceptionHandler: ExceptionHandler?) {
        mExceptionHandler = exceptionHandler
    }

    override fun getRejectTaskListener(): RejectTaskListener? = mRejectTaskListener

    override fun setRejectTaskListener(rejectTaskListener: RejectTaskListener?) {
        mRejectTaskListener = rejectTaskListener
    }

    /**
     * Reads mTotalFinishedTaskCount without taking the monitor, so it can be one run behind a
     * concurrent afterExecute.
     */
    override fun toString(): String {
        return "LightScheduledThreadPoolExecutor(threadPoolName='$mThreadPoolName', corePoolSize=$corePoolSize, " +
                "totalTaskNum=${mTotalTaskNum.get()}, finished=$mTotalFinishedTaskCount)"
    }
}
