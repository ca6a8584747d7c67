/*
 * Wraps a RunnableScheduledFuture so that a scheduled task also gets XYBaseTask bookkeeping.
 * Scheduling queries such as delay, ordering, periodicity, cancel state and results are delegated
 * to the wrapped future. Running goes through XYBaseTask's `run`, which reaches `runTask` and so
 * the wrapped future. The setter overrides call the base version and return this type so that
 * chains keep the subclass.
 */
package com.lorvodex.thread_lib.task

import com.lorvodex.thread_lib.callback.ExceptionHandler
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener
import java.util.concurrent.Delayed
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.TimeUnit

class XYScheduledFutureTask<V>(
    originTask: Any?,
    scheduledFuture: RunnableScheduledFuture<V>,
    taskName: String,
    threadPoolName: String
) : XYBaseTask<V>(scheduledFuture,
    originTask,taskName, threadPoolName), RunnableScheduledFuture<V> {


    /**
     * The wrapped future, which every delegating override uses.
     */
    val mRealTask: RunnableScheduledFuture<V> = scheduledFuture

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // The base cancel bookkeeping runs only if the wrapped future actually cancelled, so both
        // report the same outcome.
        val result = mRealTask.cancel(mayInterruptIfRunning)
        if (result) {
            super.cancel(mayInterruptIfRunning)
        }
        return result
    }

    override fun isCancelled(): Boolean {
        return mRealTask.isCancelled
    }

    override fun get(): V {
        return mRealTask.get()
    }

    override fun getDelay(unit: TimeUnit): Long {
        return mRealTask.getDelay(unit)
    }

    /**
     * Null or the same task gives 0; two wrappers compare their wrapped futures; otherwise the
     * sign of the difference in remaining nanoseconds decides, so 3 ms against 5 ms gives -1.
     */
    override fun compareTo(other: Delayed?): Int {
        var ret = 0
        if (other == null || this.equals(other)) {
            ret = 0
        } else if (other is XYScheduledFutureTask<*>) {
            ret = mRealTask.compareTo(other.mRealTask)
        } else {
            val diff = getDelay(TimeUnit.NANOSECONDS) - other.getDelay(TimeUnit.NANOSECONDS)
            ret = if (diff < 0) -1 else if (diff > 0) 1 else 0
        }
        return ret
    }

    override fun isPeriodic(): Boolean {
        return mRealTask.isPeriodic
    }

    override fun run() {
        // A cancelled task does nothing; after a run, a periodic task is marked PERIOD_RUNNING
        // because it will run again.
        if (XYTaskState.CANCELED !== mState) {
            super.run()
            if (isPeriodic()) {
                taskState = XYTaskState.PERIOD_RUNNING
            }
        }
    }

    override fun runAndReset(): Boolean {
        return super.runAndReset()
    }

    /**
     * Called from the base run path to do the actual work through the wrapped future.
     */
    override fun runTask() {
        mRealTask.run()
    }

    override fun get(timeout: Long, unit: TimeUnit): V? {
        return mRealTask.get(timeout, unit)
    }

    /** timeout, unit ms. */
    override fun maxWaitTime(maxWaitTimeInMillis: Int): XYScheduledFutureTask<V> {
        super.maxWaitTime(maxWaitTimeInMillis)
        return this
    }

    /** set to print task time */
    override fun printTaskTime(): XYScheduledFutureTask<V> {
        super.printTaskTime()
        return this
    }

    override fun whenEnqueue(): XYScheduledFutureTask<V> {
        super.whenEnqueue()
        return this
    }

    /**
     * 设置是否在主线程回调。
     */
    override fun setCallbackOnMainThread(callbackOnMainThread: Boolean): XYScheduledFutureTask<V> {
        super.setCallbackOnMainThread(callbackOnMainThread)
        return this
    }

    /**
     * Set task callback.
     * */
    override fun setCalback(callback: XYTaskCallback<V>): XYScheduledFutureTask<V> {
        super.setCalback(callback)
        return this
    }

    override fun setExceptionHandler(exceptionHandler: ExceptionHandler): XYScheduledFutureTask<V> {
        super.setExceptionHandler(exceptionHandler)
        return this
    }

    override fun setRejectTaskListener(rejectTaskListener: RejectTaskListener?): XYScheduledFutureTask<V> {
        super.setRejectTaskListener(rejectTaskListener)
        return this
    }

    override fun setCalback(callback: (V) -> Unit): XYScheduledFutureTask<V> {
        super.setCalback(callback)
        return this
    }

    override fun setExceptionHandler(exceptionHandler: (Throwable?) -> Unit): XYScheduledFutureTask<V> {
        super.setExceptionHandler(exceptionHandler)
        return this
    }

    override fun setRejectTaskListener(rejectTaskListener: (Any?) -> Unit): XYScheduledFutureTask<V> {
        super.setRejectTaskListener(rejectTaskListener)
        return this
    }
}
