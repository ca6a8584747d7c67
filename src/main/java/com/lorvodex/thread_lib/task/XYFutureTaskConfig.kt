/*
 * Builds tasks from lambdas and submits them to a LightThreadPoolExecutor with a shared set of
 * per-task settings. The chained setters only store values in this instance's fields. `execute`
 * and `executeWithResult` pick the pool, wrap the lambda, and submit it with the callback,
 * priority, main-thread flag, reject listener and exception handler. They then pass the returned
 * task through `configTask` to apply timing and stack options. The delayed and app-background
 * variants defer that same call, and each task made from one instance gets whatever settings the
 * fields hold at submission time.
 */
package com.lorvodex.thread_lib.task

import com.lorvodex.thread_lib.callback.ExceptionHandler
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYLambdaCallable
import com.lorvodex.utils.async.run.task.XYLambdaRunnable
import com.lorvodex.thread_lib.task.TimelineCallbacks
import kotlin.math.max

/**
 * 用于创建复杂的 task，支持更多的设置。
 * 注意，使用同一个[XYFutureTaskConfig]实例创建多个task, 设置都是一样的
 */
class XYFutureTaskConfig {

    private var mLongTaskCallback: TimelineCallbacks? = null
    private var mThreadPoolName: String = ""
    private var mTaskPriority: XYTaskPriority = XYTaskPriority.NORMAL
    private var mTaskCallback: XYTaskCallback<*>? = null
    private var mRejectTaskListener: RejectTaskListener? = null
    private var mExceptionHandler: ExceptionHandler? = null
    private var mTaskName: String = ""
    private var mCallbackOnMainThread: Boolean = true
    private var mThreadPool: LightThreadPoolExecutor<*>? = null
    /**
     * Int.MAX_VALUE marks "no limit set"; `configTask` does not forward that value.
     */
    private var mMaxWaitTimeMillis: Int = Int.MAX_VALUE
    private var mPrintStackTime: Boolean = false
    private var mRecordTaskStack: Boolean = false
    /**
     * Sentinel meaning no explicit stack text was given; in that case `configTask` records a stack
     * only if `recordTaskStack()` was called.
     */
    private var mTaskStackStr = "empty_stack"

    private var mLongTaskThresholdInMs = XYBaseTask.DEFAULT_LONG_TASK_THRESHOLD
    private var mInitialDelayMillis: Int = 0
    private var mPeriodMillis: Int = 0
    private var mFixedDelayMillis: Int = 0


    /**
     * The pool is looked up by this name on each submission, not once here.
     */
    internal constructor(taskName: String, threadPoolName: String) {
        mTaskName = taskName
        mThreadPoolName = threadPoolName
    }

    /**
     * A pool given here is used in preference to any name lookup.
     */
    internal constructor(taskName: String, threadPool: LightThreadPoolExecutor<*>) {
        mTaskName = taskName
        mThreadPool = threadPool
    }

    /**
     * Runs after the pool has accepted the task, so these options are set on the returned task
     * object rather than passed to `execute`.
     */
    private fun <V> configTask(futureTask: XYBaseTask<V>) {
        if (mPrintStackTime) {
            futureTask.printTaskTime()
        }
        // Only values strictly between 0 and Int.MAX_VALUE are forwarded; through `maxWaitTime` a
        // stored value is never below 500.
        if (mMaxWaitTimeMillis > 0 && mMaxWaitTimeMillis < Int.MAX_VALUE) {
            futureTask.maxWaitTime(mMaxWaitTimeMillis)
        }
        // The stored threshold comes from XYBaseTask's default or from the setter, which raises
        // anything below 1000 to 1000.
        if (mLongTaskThresholdInMs > 0) {
            futureTask.setLongTaskThreshold(mLongTaskThresholdInMs)
        }
        if (mLongTaskCallback != null) {
            futureTask.setLongTaskCallback(mLongTaskCallback!!)
        }
        // An explicit stack string takes priority over `recordTaskStack()`; an empty string is
        // treated the same as the sentinel.
        if (mTaskStackStr == "empty_stack" || mTaskStackStr.isNullOrEmpty()) {
            if (mRecordTaskStack) {
                futureTask.recordTaskStack()
            }
        } else {
            futureTask.setTaskStack(mTaskStackStr)
        }
    }

    /**
     * Lower bound of 1000 ms: 200 becomes 1000, while 2500 stays 2500.
     */
    private fun setMLongTaskThresholdInMs(vaule: Long) {
        if (vaule < 1000) {
            mLongTaskThresholdInMs = 1000
        }else {
            mLongTaskThresholdInMs = vaule
        }

    }

    /**
     * simplify Runnable, kotlin only. job return type Any?, includes null.
     *  */
    fun execute(task: () -> Any?): XYFutureTask<Unit> {
        // The explicit pool comes first; otherwise the pool registered under the name is used.
        val threadPool  = mThreadPool ?: XYThreadHelper.getThreadPool(mThreadPoolName)
        // Any other kind of pool, or a failed lookup, ends in the RuntimeException below instead
        // of a submission.
        if (threadPool is LightThreadPoolExecutor<*>) {
            // The lambda's return value is discarded, so this task completes as a Unit task.
            val runnable = XYLambdaRunnable({ task() }, mTaskName, mTaskPriority)
            // With no callback set, null is passed and only the reject listener and exception
            // handler apply; otherwise the stored callback is cast to the Unit task's callback
            // type.
            val futureTask = if (mTaskCallback == null) {
                threadPool.execute(
                    runnable,
                    null,
                    mTaskPriority,
                    mCallbackOnMainThread,
                    mRejectTaskListener,
                    mExceptionHandler
                )
            } else {
                threadPool.execute(
                    runnable,
                    mTaskCallback as XYTaskCallback<Unit>,
                    mTaskPriority,
                    mCallbackOnMainThread,
                    mRejectTaskListener,
                    mExceptionHandler
                )
            }
            configTask(futureTask)
            return futureTask
        } else {
            throw RuntimeException("in execute(), threadPool with name \"$mThreadPoolName\" is not instance of LightThreadPoolExecutor, threadPool = $threadPool")
        }
    }

    /**
     * A delay of zero or less submits at once; otherwise the submission itself is posted to the
     * internal handler, so no task object is returned and settings changed before the delay ends
     * still apply.
     */
    fun executeDelayed(delayedTimeMs: Long, task: () -> Any?) {
        if (delayedTimeMs <= 0) {
           execute(task)
        } else {
            LightExecutor.internalThreadHandler.postDelayed({
                execute(task)
            }, delayedTimeMs)
        }
    }

    fun <V> executeDelayedWithResult(delayedTimeMs: Long, task: () -> V) {
        if (delayedTimeMs <= 0) {
            executeWithResult(task)
        } else {
            LightExecutor.internalThreadHandler.postDelayed({
                executeWithResult(task)
            }, delayedTimeMs)
        }
    }

    /**
     * In the background the task is submitted now; otherwise the submission is registered with
     * ThreadPoolTaskManager under this config instance and runs when that manager invokes it.
     */
    fun executeWhenAppBg(task: () -> Any?) {
        if (LightExecutor.isAppBg) {
            execute(task)
        } else {
            ThreadPoolTaskManager.addAppBackgroundTaskOnce(this) {
                execute(task)
            }
        }
    }

    /**
     * simplify Callable, kotlin only. job return type, includes null.
     *  */
    fun <V> executeWithResult(task: () -> V): XYFutureTask<V> {
        val threadPool  = mThreadPool ?: XYThreadHelper.getThreadPool(mThreadPoolName)
        if (threadPool is LightThreadPoolExecutor<*>) {
            // Unlike `execute`, the lambda's value of type V is kept as the task result and
            // delivered to the callback.
            val callable = XYLambdaCallable(task, mTaskName, mTaskPriority)
            val futureTask = if (mTaskCallback == null) {
                threadPool.execute(
                    callable,
                    null,
                    mTaskPriority,
                    mCallbackOnMainThread,
                    mRejectTaskListener,
                    mExceptionHandler
                )
            } else {
                threadPool.execute(
                    callable,
                    mTaskCallback as XYTaskCallback<V>,
                    mTaskPriority,
                    mCallbackOnMainThread,
                    mRejectTaskListener,
                    mExceptionHandler
                )
            }
            configTask(futureTask)
            return futureTask
        } else {
            throw RuntimeException("in executeWithResult(), threadPool with name \"$mThreadPoolName\" is not instance of LightThreadPoolExecutor, threadPool = $threadPool")
        }
    }

    /**
     * Non-positive values are ignored and the previous value is kept; positive values get a 500 ms
     * floor, so 200 becomes 500 and 800 stays 800.
     */
    fun maxWaitTime(maxWaitTimeInMillis: Int): XYFutureTaskConfig {
        if (maxWaitTimeInMillis > 0) {
            mMaxWaitTimeMillis = max(maxWaitTimeInMillis, 500)
        }
        return this
    }

    fun printTaskTime(): XYFutureTaskConfig {
        mPrintStackTime = true
        return this
    }

    fun recordTaskStack(): XYFutureTaskConfig {
        mRecordTaskStack = true
        return this
    }

    fun setCallback(callback: XYTaskCallback<*>): XYFutureTaskConfig {
        this.mTaskCallback = callback
        return this
    }

    /**
     * Adapts the lambda to XYTaskCallback by overriding only `onSuccess`.
     */
    fun <V> setCallback(callback: (V) -> Any?): XYFutureTaskConfig {
        this.mTaskCallback = object : XYTaskCallback<V> {
            override fun onSuccess(res: V) {
                callback(res)
            }
        }
        return this
    }


    fun setCallbackOnMainThread(callbackOnMainThread: Boolean): XYFutureTaskConfig {
        this.mCallbackOnMainThread = callbackOnMainThread
        return this
    }


    /**
     * Negative values are clamped to 0.
     */
    fun setDelayTimeInMillis(fixedDelayMillis:Int): XYFutureTaskConfig {
        this.mFixedDelayMillis = max(0, fixedDelayMillis)
        return this
    }

    fun setExceptionHandler(exceptionHandler: ExceptionHandler): XYFutureTaskConfig {
        this.mExceptionHandler = exceptionHandler
        return this
    }
    fun setExceptionHandler(exceptionHandler: (Throwable) -> Any?): XYFutureTaskConfig {
        this.mExceptionHandler = object : ExceptionHandler {
            override fun handleException(t: Throwable?) {
                // The lambda takes a non-null Throwable, so a null passed to `handleException`
                // throws NullPointerException here.
                exceptionHandler(t!!)
            }
        }
        return this
    }

    /**
     * Negative values are clamped to 0.
     */
    fun setInitialDelayTimeMillis(delayTimeMillis:Int): XYFutureTaskConfig {
        this.mInitialDelayMillis = max(0, delayTimeMillis)
        return this
    }

    /** set long task callback. */
    fun setLongTaskCallback(longTaskCallback: TimelineCallbacks): XYFutureTaskConfig {
        this.mLongTaskCallback = longTaskCallback
        return this
    }

    /** set long task threshold, in ms */
    fun setLongTaskThresholdInMs(longTaskThresholdInMs: Long): XYFutureTaskConfig {
        setMLongTaskThresholdInMs(longTaskThresholdInMs)
        return this
    }


    fun setPeriodMillis(periodMillis:Int): XYFutureTaskConfig {
        // Negative values are clamped to 0.
        this.mPeriodMillis = max(0,periodMillis)
        return this
    }

    fun setRejectTaskListener(rejectTaskListener: RejectTaskListener): XYFutureTaskConfig {
        this.mRejectTaskListener = rejectTaskListener
        return this
    }

    fun setRejectTaskListener(rejectTaskListener: (Any?) -> Any?): XYFutureTaskConfig {
        this.mRejectTaskListener = object : RejectTaskListener {
            override fun onRejectTask(originTask: Any?) {
                rejectTaskListener(originTask)
            }
        }
        return this
    }

    fun setTaskPriority(taskPriority: XYTaskPriority): XYFutureTaskConfig {
        this.mTaskPriority = taskPriority
        return this
    }

    /**
     * Any value other than the sentinel or an empty string makes `configTask` set this text and
     * skip stack recording.
     */
    fun setTaskStack(taskStackStr: String): XYFutureTaskConfig {
        mTaskStackStr = taskStackStr
        return this
    }
}
