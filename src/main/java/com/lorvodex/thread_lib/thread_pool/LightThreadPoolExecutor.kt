/*
 * Runs tasks on a ThreadPoolExecutor, wrapping each one in XYFutureTask and keeping running
 * statistics on queue wait and execution time. Submissions go from the execute and submit
 * overloads through whenAddTask and tryRecordTaskCreateStack into safeExecute and doExecute.
 * doExecute either offers the task straight to the work queue when an idle thread exists or hands
 * it to the base executor. beforeExecute and afterExecute bracket each run and update the counters
 * under the instance lock. Config methods for the cold-start, normal and downgrade phases open the
 * mEnableSetPoolSize gate, resize the pool and close the gate again. A wait-timeout path can raise
 * the core size to mCorePoolSizeWhenTimeOut, and beforeExecute lowers it back once the queue is
 * empty.
 */
package com.lorvodex.thread_lib.thread_pool

import android.util.Log

import com.lorvodex.thread_lib.apm.report_task.TaskReporter
import com.lorvodex.thread_lib.apm.task_info.TaskMonitor
import com.lorvodex.thread_lib.callback.ExceptionHandler
import com.lorvodex.thread_lib.config.DowngradeWaterLevel
import com.lorvodex.thread_lib.config.SingleThreadPoolConfig
import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.data_structure.BoundedPriorityBlockingQueue
import com.lorvodex.thread_lib.data_structure.IBlockingQueue
import com.lorvodex.thread_lib.model.XYTaskInfo
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.monitor.TaskCreateInfo
import com.lorvodex.thread_lib.reject_policy.IRejectPolicy
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener
import com.lorvodex.thread_lib.task.XYBaseTask
import com.lorvodex.thread_lib.task.XYFutureTask
import com.lorvodex.thread_lib.task.XYTaskCallback
import com.lorvodex.thread_lib.utils.XYThreadUtils
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.UserBaseTask
import com.lorvodex.utils.async.run.task.XYLambdaRunnable
import com.lorvodex.utils.async.run.task.XYRunnableWrapper

import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.RunnableFuture
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.max

/**
 * T only types the work queue; the constructors cast that queue to BlockingQueue<Runnable> for the
 * base class, so any Runnable can still be queued.
 */
class LightThreadPoolExecutor<T : Runnable> : ThreadPoolExecutor, IThreadPool {
    /**
     * Set by enableMonitorTask; doExecute marks a task with mMonitorTaskTime only when this is
     * true, the process is the main one and TaskMonitor.needMonitorTask holds.
     */
    var isMonitorTaskThreadPool: Boolean = false

    /**
     * Gate checked by setCorePoolSize and setMaximumPoolSize. The config-apply methods set it
     * true, resize, then set it false, so outside callers can only resize before the first config
     * is applied.
     */
    var mEnableSetPoolSize: Boolean = true

    /**
     * shutdown and shutdownNow do nothing unless this is true.
     */
    var mEnableShutDown: Boolean = false

    private var mExceptionHandler: ExceptionHandler? = null

    private var mIsShortIO: Boolean = false

    private var mRejectTaskListener: RejectTaskListener? = null

    /**
     * Incremented in afterExecute for every finished XYBaseTask, including tasks created for
     * another pool; it is the divisor for getAverageExeTime and getLongTaskRatio.
     */
    @Volatile
    var mTotalFinishedTaskCount: Int = 0

    @Volatile
    var mTotalFinishedForegroundTaskCount: Int = 0

    /**
     * Execution-time buckets in whole ms, filled only for this pool's tasks: above 100 is long,
     * below 20 is short, and 20 to 100 inclusive is middle.
     */
    @Volatile
    var mShortExeTaskCount: Int = 0

    @Volatile
    var mMiddleExeTaskCount: Int = 0

    @Volatile
    var mLongExeTaskCount: Int = 0

    /**
     * Sum of whole-ms execution times of this pool's tasks; getAverageExeTime divides it by
     * mTotalFinishedTaskCount.
     */
    @Volatile
    var mTotalExeDurationInMs: Int = 0

    @Volatile
    var mLargestExeTimeInMs: Int = 0

    /**
     * Tasks that waited at least 2 ms in the queue. The long (≥20 ms) and very long (≥200 ms)
     * counters are nested inside it, so a 250 ms wait raises all three.
     */
    @Volatile
    private var mTotalQueuedTaskNum: Int = 0

    @Volatile
    private var mLongQueuedTaskNum: Int = 0

    @Volatile
    var mVeryLongQueuedTaskNum: Int = 0

    /**
     * Sum, in whole ms, of the queue wait of every task that waited at least 1 ms; it is the
     * numerator for both average-in-queue getters.
     */
    var mTotalLongWaitTimeInMs: Long = 0

    @Volatile
    var mLargestWaitTimeInMs: Int = 0

    /**
     * True for about one second after beforeExecute restores the normal core size; while set,
     * setCorePoolSizeWhenTaskWaitTimeOut ignores requests.
     */
    @Volatile
    internal var mFrozenPoolCoreSize: Boolean = false

    val mThreadPoolName: String

    /**
     * The intended core size. The base class value from getCorePoolSize() can differ from it while
     * the wait-timeout size is in force, and beforeExecute relies on that difference.
     */
    @Volatile
    var mCorePoolSize: Int

    val mWorkQueue: BlockingQueue<T>

    /**
     * When true, the config methods leave core and maximum sizes alone, and setCorePoolSize
     * accepts 0.
     */
    val mIsSynchronousQueue: Boolean

    var mSingleThreadPoolConfig: SingleThreadPoolConfig? = null

    /**
     * Stays 0 unless the timeout constructor accepts its arguments; beforeExecute compares the
     * live core size against it.
     */
    internal var mCorePoolSizeWhenTimeOut: Int = 0

    /**
     * A value above 0 turns on checkTaskWaitTimeOut for tasks handed to the base executor in
     * doExecute.
     */
    internal var mTaskWaitTimeOutDurationInMs: Long = 0

    /**
     * Recomputed by setThreadCreationOpt; enables the direct-to-queue shortcut in doExecute.
     */
    private var isThreadCreationOptEnabled: Boolean = true

    /**
     * Main entry for Runnables: counts the task, wraps it, attaches the optional callback, reject
     * listener and exception handler, records a creation stack when asked, then submits.
     * safeExecute swallows throwables, so the caller gets the future back even when submission
     * failed.
     */
    fun execute(task: Runnable, resultCallback: XYTaskCallback<Unit>? = null, priority: XYTaskPriority = XYTaskPriority.NORMAL,
                callbackOnMainThread: Boolean = true, rejectTaskListener: RejectTaskListener? = null, exceptionHandler: ExceptionHandler? = null): XYFutureTask<Unit> {
        whenAddTask()
        // An existing XYFutureTask is reused as is, keeping its own name and pool name, which is
        // how submit avoids double wrapping once newTaskFor has returned it.
        val futureTask = if (task is XYFutureTask<*>) { task as XYFutureTask<Unit> }
                        else                          { XYFutureTask(task, getTaskName(task), mThreadPoolName) }

        resultCallback?.let {
            futureTask.setCalback(it)
        }

        rejectTaskListener?.let {
            futureTask.setRejectTaskListener(it)
        }

        exceptionHandler?.let {
            futureTask.setExceptionHandler(it)
        }

        // setCallbackOnMainThread returns the task, so setPriority chains on the same object.
        futureTask.setCallbackOnMainThread(callbackOnMainThread).setPriority(priority)

        tryRecordTaskCreateStack(futureTask)

        safeExecute(futureTask)

        return futureTask
    }


    /**
     * The maximum is raised to the core size when smaller; for example core 4 with max 2 gives max
     * 4. Keep-alive goes through ThreadPoolManager.getKeepAliveTimeInSecond and is then treated as
     * seconds.
     */
    constructor(threadPoolName: String,
                corePoolSize: Int,
                maximumPoolSize: Int,
                keepAliveTime: Long,
                workQueue: BlockingQueue<T>,
                threadFactory: ThreadFactory,
                rejectPolicy: RejectedExecutionHandler)
            : super(corePoolSize,
            if (maximumPoolSize >= corePoolSize) maximumPoolSize else corePoolSize,
            ThreadPoolManager.getKeepAliveTimeInSecond(keepAliveTime),
            TimeUnit.SECONDS,
            workQueue as BlockingQueue<Runnable>,
            threadFactory,
            rejectPolicy
    ) {
        mThreadPoolName = threadPoolName
        mCorePoolSize = corePoolSize
        mWorkQueue = workQueue
        mIsSynchronousQueue = workQueue is SynchronousQueue<*>

        // The allowCoreThreadTimeOut override returns early when the base keep-alive is not
        // positive, which avoids the base class's IllegalArgumentException.
        if (keepAliveTime > 0L) {
            allowCoreThreadTimeOut(true)
        }

        // getMaxQueueSize reads mWorkQueue, so this must come after mWorkQueue is assigned; for a
        // queue other than BoundedPriorityBlockingQueue it yields 0.
        mSingleThreadPoolConfig = SingleThreadPoolConfig(threadPoolName, corePoolSize, corePoolSize,
            if (maximumPoolSize >= corePoolSize) maximumPoolSize else corePoolSize, keepAliveTime, getMaxQueueSize())

        // Reads mThreadPoolName, so it has to run after the name is assigned.
        setThreadCreationOpt()
    }

    // 基于线程池配置创建，maximumPoolSize 不小于冷启动的 corePoolSize
    constructor(
        threadPoolName: String,
        singleThreadPoolConfig: SingleThreadPoolConfig,
        workQueue: BoundedPriorityBlockingQueue<T>,
        threadFactory: ThreadFactory,
        rejectPolicy: RejectedExecutionHandler)
        : super(singleThreadPoolConfig.coldStartCoreSize,
        singleThreadPoolConfig.maxPoolSize.coerceAtLeast(singleThreadPoolConfig.coldStartCoreSize),
        ThreadPoolManager.getKeepAliveTimeInSecond(singleThreadPoolConfig.keepAliveTime),
        TimeUnit.SECONDS,
        workQueue as BlockingQueue<Runnable>,
        threadFactory,
        rejectPolicy
    ) {
        mThreadPoolName = threadPoolName
        // Takes the base class value, which this constructor's super call set to
        // coldStartCoreSize.
        mCorePoolSize = getCorePoolSize()
        mWorkQueue = workQueue
        // A BoundedPriorityBlockingQueue never hands tasks off synchronously, so the flag is fixed
        // at false.
        mIsSynchronousQueue = false

        if (singleThreadPoolConfig.keepAliveTime > 0L) {
            allowCoreThreadTimeOut(true)
        }

        mSingleThreadPoolConfig = singleThreadPoolConfig

        setThreadCreationOpt()
    }

    // 任务等待超时时，corePoolSize 临时调整为 corePoolSizeWhenTimeOut
    constructor(threadPoolName: String,
                corePoolSize: Int,
                maximumPoolSize: Int,
                keepAliveTime: Long,
                workQueue: BlockingQueue<T>,
                threadFactory: ThreadFactory,
                rejectPolicy: RejectedExecutionHandler,
                corePoolSizeWhenTimeOut: Int,
                timeOutDurationInMs: Long)
            : this(threadPoolName, corePoolSize, maximumPoolSize, keepAliveTime, workQueue, threadFactory, rejectPolicy) {
        // The timeout settings are accepted only when the raised size exceeds the core size and
        // the wait is at least 500 ms. For example, core 2, timeout size 4 and 300 ms is refused:
        // a debug build throws, and a release build keeps both values at 0, which disables the
        // wait-timeout check.
        if (corePoolSizeWhenTimeOut > corePoolSize && timeOutDurationInMs >= MIN_WAIT_TIME_OUT_DURATION) {
            mCorePoolSizeWhenTimeOut = corePoolSizeWhenTimeOut
            mTaskWaitTimeOutDurationInMs = timeOutDurationInMs
        } else if (XYUtilsCenter.isDebug) {
            throw IllegalArgumentException("corePoolSizeWhenTimeOut必须大于$corePoolSize, corePoolSizeWhenTimeOut = $corePoolSizeWhenTimeOut, timeOutDurationInMs = $timeOutDurationInMs")
        }

        setThreadCreationOpt()
    }


    companion object {
        /**
         * Lower bound, in ms, for the timeout duration accepted by the timeout constructor.
         */
        const val MIN_WAIT_TIME_OUT_DURATION = 500L

        // 任务入队回调
        val mTaskEnqueueCallback: (task: Runnable) -> Unit = { task ->
            if (task is XYFutureTask<*>) {
                // Locks on the companion object, so whenEnqueue calls from every instance of this
                // class run one at a time.
                synchronized(Companion) {
                    task.whenEnqueue()
                }
            }
        }

        val mReportStackWhiteSet: HashSet<String> = hashSetOf("BufferedDiskCache", "AsyncCall.executeOn")
    }

    var mExecutingTaskMap: ConcurrentHashMap<Int, XYFutureTask<*>> = ConcurrentHashMap()

    /**
     * Incremented only through whenAddTask, which runs in the execute overloads and, via
     * newTaskFor, on the submit paths; it is the divisor for the ratio getters and
     * getAverageInQueueDurationForAllTask.
     */
    @Volatile
    private var mTotalTaskNum: AtomicInteger = AtomicInteger(0)

    // 正在执行（已经执行，还没有执行完毕）的任务数
    @Volatile
    var mExecutingTaskNum: AtomicInteger = AtomicInteger(0)
        set(value) {
            field = value
        }
        get() {
            return field
        }

    // 未完成任务数（排队中 + 正在执行）
    @Volatile
    var mUncompleteTaskNum: AtomicInteger = AtomicInteger(0)
        set(value) {
            field = value
        }
        get() {
            return field
        }

    // 已取消任务数
    @Volatile
    var mCanceledTaskNum: AtomicInteger = AtomicInteger(0)
        set(value) {
            field = value
        }
        get() {
            return field
        }

    /**
     * Sorts a finished task by queue wait and adds the wait to the running sum and maximum. For
     * example, 25,000,000 ns falls in the 20–200 ms band, raising the long and total counts and
     * adding 25 ms. A 1.5 ms wait joins the sum and maximum but no count.
     */
    private fun updateQueuedInfo(taskInfo: XYTaskInfo) {
        // A wait under 1 ms changes nothing at all.
        if (taskInfo.waitTimeInNs < 1_000_000L) {
            return
        }

        if (2_000_000L <= taskInfo.waitTimeInNs && taskInfo.waitTimeInNs < 20_000_000L) {
            mTotalQueuedTaskNum++
        } else if (20_000_000L <= taskInfo.waitTimeInNs && taskInfo.waitTimeInNs < 200_000_000L) {
            mLongQueuedTaskNum++
            mTotalQueuedTaskNum++
        } else if (200_000_000L <= taskInfo.waitTimeInNs && taskInfo.waitTimeInNs < Long.MAX_VALUE) {
            mVeryLongQueuedTaskNum++
            mLongQueuedTaskNum++
            mTotalQueuedTaskNum++
        }

        /*
            用于API【getAverageInQueueDuration】
            计算队列等待时间均值
         */
        val waitTimeInMs = XYThreadUtils.floatWithOneDecimal(taskInfo.waitTimeInNs * 1.0f / 1000000).toInt()
        mTotalLongWaitTimeInMs += waitTimeInMs
        if (waitTimeInMs > mLargestWaitTimeInMs) {
            mLargestWaitTimeInMs = waitTimeInMs
        }
    }

    /**
     * Shares the instance lock with beforeExecute and the synchronized getters, so the non-atomic
     * counters it updates are read consistently by those getters.
     */
    @Synchronized
    public override fun afterExecute(r: Runnable, t: Throwable?) {
        // A plain Runnable throws in debug builds. In release builds only the two live counters
        // are decremented, and no statistics are kept.
        if (r !is XYBaseTask<*>) {
            if (XYUtilsCenter.isDebug) {
                throw RuntimeException("LightThreadPoolExecutor.afterExecute, runnable is not ITaskInfo")
            } else {
                mExecutingTaskNum.decrementAndGet()
                mUncompleteTaskNum.decrementAndGet()
            }

            return
        }

        r.taskInfo.setExeFinishTime()

        mTotalFinishedTaskCount++

        if (!LightExecutor.isAppBg) {
            mTotalFinishedForegroundTaskCount++
        }

        val executeTimeInNs = r.taskInfo.executeDuration

        // A zero duration returns here, before the counters at the end of the method.
        if (executeTimeInNs == 0L) {
            return
        }

        // Whole milliseconds by truncation; for example 150,000,000 ns gives 150, which lands in
        // the long bucket.
        val executeTime = (executeTimeInNs / 1000000).toInt()

        // 仅统计本线程池的任务
        if (r.isTaskForThreadPool(mThreadPoolName)) {
            if (executeTime > 100) {
                mLongExeTaskCount++
            } else if (executeTime < 20) {
                mShortExeTaskCount++
            } else {
                mMiddleExeTaskCount++
            }

            updateQueuedInfo(r.taskInfo)

            /*
                用于API【getAverageExeTime】
                计算任务执行耗时均值
             */
            mTotalExeDurationInMs += executeTime

            if (executeTime > mLargestExeTimeInMs) {
                mLargestExeTimeInMs = executeTime
            }
        } else {
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("LightThreadPoolExecutor.afterExecute(), 非本线程池任务，不统计，threadPoolName = ${r.threadPoolNameWhenCreate}, mThreadPoolName = $mThreadPoolName")
            }
        }

        mExecutingTaskNum.decrementAndGet()
        mUncompleteTaskNum.decrementAndGet()
    }


    /**
     * The base class refuses to enable core timeout when keep-alive is not positive, so that case
     * is skipped quietly.
     */
    override fun allowCoreThreadTimeOut(value: Boolean) {
        if (getKeepAliveTime(TimeUnit.SECONDS) <= 0L) {
            return
        }

        super.allowCoreThreadTimeOut(value)
    }

    // 超时调大的 corePoolSize 在队列清空后恢复为原来的 corePoolSize
    @Synchronized
    public override fun beforeExecute(t: Thread?, r: Runnable?) {
        // Raised before anything else, so doExecute sees the thread as busy as soon as the task
        // starts.
        mExecutingTaskNum.incrementAndGet()

        if (r is XYBaseTask<*>) {
            r.taskInfo.setExeStartTime()
        } else {
            if (XYUtilsCenter.isDebug) {
                throw RuntimeException("LightThreadPoolExecutor.beforeExecute, runnable is not ITaskInfo")
            }
        }

        // The restore happens only when the live core size equals the timeout size, the timeout
        // size differs from the intended size, and the queue is empty. For example, with
        // mCorePoolSize 2 and a timeout size of 4, the first task to start on an empty queue drops
        // the core size back to 2.
        if (mCorePoolSizeWhenTimeOut == getCorePoolSize() &&
            mCorePoolSizeWhenTimeOut != mCorePoolSize &&
            mWorkQueue.size == 0) {
            // 恢复为原来的 corePoolSize，并暂时冻结「任务队列等待超时」对 corePoolSize 的调整
            mFrozenPoolCoreSize = true

            // The force variant bypasses mEnableSetPoolSize, which is usually false once a config
            // has been applied.
            setCorePoolSizeForce(mCorePoolSize)

            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("------------> LightThreadPoolExecutor.beforeExecute(), 恢复原来的mCorePoolSize, corePoolSize = ${getCorePoolSize()}, mCorePoolSizeWhenTimeOut = $mCorePoolSizeWhenTimeOut");
            }

            // 重置 corePoolSize的 freeze 状态
            LightExecutor.internalThreadHandler.postDelayed({ mFrozenPoolCoreSize = false }, 1000L)
        }
    }


    /**
     * Core submission step, called only through safeExecute, which catches whatever this throws.
     */
    fun doExecute(task: XYFutureTask<*>) {
        // Cleared before submission so the checks below can tell whether the base executor's
        // rejection path flagged this task.
        task.isTaskRejected = false

        // Counted before the task starts; with LightExecutor.expFlag equal to 1, the idle check
        // below already includes this task.
        mUncompleteTaskNum.incrementAndGet()

        // 开启线程创建优化，corePoolSize > 1，队列为空，且已有空闲线程时，任务直接入队
        val canRetryCanceledOrDiscardedTask =
            isThreadCreationOptEnabled &&
            mCorePoolSize > 1 &&
            mWorkQueue.size == 0 &&
            run {
                // The source of the busy count depends on LightExecutor.expFlag: unfinished tasks
                // (queued plus running) when it is 1, running tasks otherwise.
                val executingCount = if (LightExecutor.expFlag == 1) {
                    mUncompleteTaskNum.get()
                } else {
                    mExecutingTaskNum.get()
                }

                if (executingCount < 0 || executingCount >= mCorePoolSize) {
                    return@run false
                }

                val inPoolTaskNum = poolSize

                // The base class starts a new thread whenever fewer than corePoolSize threads
                // exist. For example, with core 4, 3 threads and 1 busy, the task is queued for an
                // idle thread instead of a fourth thread being started.
                return@run inPoolTaskNum > 1 &&
                           inPoolTaskNum < mCorePoolSize &&
                           executingCount < inPoolTaskNum         // 说明有空闲线程
            }


        if (canRetryCanceledOrDiscardedTask) {
            // 直接写入workQueue队列，入队失败时再交由线程池执行
            if (!(mWorkQueue as BlockingQueue<Runnable>).offer(task)) {
                // Only a failed offer reaches the base executor here, and only then is the
                // wait-timeout check started; a task queued directly skips that check.
                super.execute(task)

                // 判断任务等待超时
                if (LightExecutor.configFlag < 9999 &&
                    mTaskWaitTimeOutDurationInMs > 0&&
                    !task.isTaskRejected) {                                     // 非拒绝任务
                    task.checkTaskWaitTimeOut(this, mTaskWaitTimeOutDurationInMs)
                }
            }
        } else {
            super.execute(task)

            // 判断任务等待超时
            if (LightExecutor.configFlag < 9999 &&
                mTaskWaitTimeOutDurationInMs > 0 &&
                !task.isTaskRejected                                        // 非拒绝任务
            ) {
                task.checkTaskWaitTimeOut(this, mTaskWaitTimeOutDurationInMs)
            }
        }

        if (isMonitorTaskThreadPool && LightExecutor.isMainProcess && TaskMonitor.needMonitorTask) {
            task.mMonitorTaskTime = true
        }

        // Only the pool whose name LightExecutor.isShortIO accepts gets the long-wait check and
        // enqueue report, and only for tasks that were not rejected.
        if (LightExecutor.isShortIO(mThreadPoolName) && !task.isTaskRejected) {
            task.checkTaskLongWait()
            TaskReporter.whenTaskEnqueue(task.mTaskName, task.mTaskId, task.mPriority)
        }
    }

    override fun enableMonitorTask() {
        this.isMonitorTaskThreadPool = true
    }

    /**
     * Routes the plain Executor entry through the full overload, so bare Runnables are wrapped,
     * counted and checked like any other task; submit also ends up here.
     */
    override fun execute(command: Runnable) {
        execute(command, resultCallback = null, priority = XYTaskPriority.NORMAL, callbackOnMainThread = true, rejectTaskListener = null, exceptionHandler = null)
    }

    fun execute(taskName: String, command: Runnable) {
        execute(XYRunnableWrapper(command, taskName), resultCallback = null, priority = XYTaskPriority.NORMAL, callbackOnMainThread = true, rejectTaskListener = null, exceptionHandler = null)
    }

    fun execute(taskName: String, command: () -> Unit) {
        execute(XYLambdaRunnable(command, taskName), resultCallback = null, priority = XYTaskPriority.NORMAL, callbackOnMainThread = true, rejectTaskListener = null, exceptionHandler = null)
    }

    /**
     * Same path as the main overload, but with no callbacks and no returned future; taskCreateInfo
     * is used only when a new wrapper is built.
     */
    fun execute(task: Runnable, taskCreateInfo: TaskCreateInfo? = null) {
        whenAddTask()

        val futureTask = if (task is XYFutureTask<*>) { task as XYFutureTask<Unit> }
                         else                         { XYFutureTask(task, getTaskName(task), mThreadPoolName, taskCreateInfo) }

        tryRecordTaskCreateStack(futureTask)

        safeExecute(futureTask)
    }

    /**
     * Used to resubmit a rejected task: it bypasses doExecute, so whenAddTask, the unfinished-task
     * counter and the wait-timeout check are all skipped.
     */
    fun executeFromRejectHandler(task: Runnable) {
        if (task is XYFutureTask<*> && LightExecutor.isShortIO(mThreadPoolName)) {
            TaskReporter.whenTaskEnqueue(task.mTaskName, task.mTaskId, task.getTaskPriority())
        }

        super.execute(task)
    }

    override fun getAbortTaskNum(): Int {
        // Only reject policies that implement IRejectPolicy report a count; any other handler
        // yields 0.
        if (rejectedExecutionHandler is IRejectPolicy) {
            return (rejectedExecutionHandler as IRejectPolicy).rejectedTaskNum
        }

        return 0
    }

    /**
     * Integer division; for example, 250 ms over 4 finished tasks gives 62.
     */
    override fun getAverageExeTime(): Int {
        if (mTotalFinishedTaskCount == 0) {
            return 0
        }

        return mTotalExeDurationInMs / mTotalFinishedTaskCount
    }

    override fun getExceptionHandler(): ExceptionHandler? {
        return mExceptionHandler
    }

    override fun getExecutingTaskNum(): Int {
        return mExecutingTaskNum.get()
    }


    @Synchronized
    override fun getAverageInQueueDuration(): Int {
        // Divides by the count of tasks that waited at least 2 ms, while the sum also includes
        // waits of 1–2 ms.
        if (mTotalQueuedTaskNum == 0) {
            return 0
        }

        return (mTotalLongWaitTimeInMs / mTotalQueuedTaskNum).toInt()
    }

    @Synchronized
    override fun getAverageInQueueDurationForAllTask(): Int {
        val totalTaskNum = mTotalTaskNum.get()
        if (totalTaskNum == 0) {
            return 0
        }
        return (mTotalLongWaitTimeInMs / totalTaskNum).toInt()
    }

    override fun getCanceledTaskNum(): Int {
        return mCanceledTaskNum.get();
    }

    override fun getLargestInQueueDuration(): Int {
        return mLargestWaitTimeInMs
    }

    override fun getLargestPoolSize(): Int {
        return super.getLargestPoolSize()
    }


    /**
     * Only IBlockingQueue implementations track a peak size; any queue type not handled here
     * returns -1.
     */
    override fun getLargestQueueSize(): Int {
        if (mWorkQueue is IBlockingQueue<*>) {
            return (mWorkQueue as IBlockingQueue<*>).largestQueueSize
        }

        if (mWorkQueue is SynchronousQueue<*>) { // 同步队列不存储任务
            return 0
        }

        return -1
    }

    @Synchronized
    override fun getLastestAverageInQueueDuration(): Int {
        return -1
    }

    /**
     * Result is a percentage; for example, 3 long-queued tasks out of 40 gives 7.5.
     */
    @Synchronized
    override fun getLongQueuedRatio(): Float {
        val totalTaskNum = mTotalTaskNum.get()
        if (totalTaskNum == 0) {
            return 0.0f
        }

        return XYThreadUtils.floatWithOneDecimal(mLongQueuedTaskNum * 100.0f / totalTaskNum)
    }

    override fun getLongQueuedTaskNum(): Int {
        return mLongQueuedTaskNum
    }

    /**
     * Percentage of finished tasks that ran over 100 ms.
     */
    override fun getLongTaskRatio(): Float {
        if (mTotalFinishedTaskCount == 0) {
            return 0.0f
        }

        return XYThreadUtils.floatWithOneDecimal(mLongExeTaskCount * 100.0f / mTotalFinishedTaskCount)
    }

    /**
     * 0 means the queue has no bound that this class can read or change.
     */
    override fun getMaxQueueSize(): Int {
        (mWorkQueue as? BoundedPriorityBlockingQueue<*>)?.let {
            return it.maxSize
        }

        return 0
    }

    override fun getQueueSize(): Int {
        return mWorkQueue.size
    }

    @Synchronized
    override fun getQueuedRatio(): Float {
        val totalTaskNum = mTotalTaskNum.get()
        if (totalTaskNum == 0) {
            return 0.0f
        }

        return XYThreadUtils.floatWithOneDecimal(mTotalQueuedTaskNum * 100.0f / totalTaskNum)
    }

    override fun getQueuedTaskNum(): Int {
        return mTotalQueuedTaskNum
    }

    override fun getRejectTaskListener(): RejectTaskListener? {
        return mRejectTaskListener
    }

    /**
     * Only UserBaseTask carries a name; anything else gets an empty name.
     */
    override fun getTaskName(task: Any?): String {
        if (task is UserBaseTask) {
            return task.name
        }

        return "";
    }

    override fun getThreadPoolConfig(): SingleThreadPoolConfig? {
        return mSingleThreadPoolConfig
    }

    override fun getThreadPoolName(): String {
        return mThreadPoolName
    }

    @Synchronized
    override fun getTotalFinishedTaskCount(): Int {
        return mTotalFinishedTaskCount
    }

    override fun getTotalTaskNum(): Int {
        return mTotalTaskNum.get()
    }

    @Synchronized
    override fun getVeryLongQueuedRatio(): Float {
        val totalTaskNum = mTotalTaskNum.get()
        if (totalTaskNum == 0) {
            return 0.0f
        }

        return XYThreadUtils.floatWithOneDecimal(mVeryLongQueuedTaskNum * 100.0f / totalTaskNum)
    }

    override fun getVeryLongQueuedTaskNum(): Int {
        return mVeryLongQueuedTaskNum
    }

    /**
     * Returning an existing RunnableFuture unchanged lets super.submit pass the XYFutureTask built
     * by the submit overloads straight to execute, with no second wrapper.
     */
    public override fun <T : Any?> newTaskFor(runnable: Runnable?, value: T?): RunnableFuture<T> {
        if (runnable is RunnableFuture<*>) {
            return runnable as RunnableFuture<T>
        }

        return super.newTaskFor(runnable, value)
    }

    override fun notifyTaskRejected(taskName: String?, taskId: Int) {
        if (LightExecutor.isShortIO(mThreadPoolName)) {
            TaskReporter.whenTaskRejected(taskId)
        }
    }

    /**
     * Opens the gate, applies the normal core, maximum and keep-alive values, then closes the
     * gate. For example, normal core 6 with max 4 raises the maximum to 6 inside setCorePoolSize,
     * and the later setMaximumPoolSize(4) keeps it at max(6, 4) = 6.
     */
    override fun resumeThreadPoolCoreSizeWhenThreadIncrease() {
        val singleThreadPoolConfig = mSingleThreadPoolConfig ?: return

        mEnableSetPoolSize = true

        if (singleThreadPoolConfig.normalCoreSize > 0) {
            setCorePoolSize(singleThreadPoolConfig.normalCoreSize)

            if (singleThreadPoolConfig.maxPoolSize > 0) {
                setMaximumPoolSize(singleThreadPoolConfig.maxPoolSize)
            }

            if (singleThreadPoolConfig.keepAliveTime > 0) {
                setKeepAliveTime(singleThreadPoolConfig.keepAliveTime, TimeUnit.SECONDS)
            }
        }

        // Runs even when normalCoreSize is not positive, so the maximum still follows the config.
        if (singleThreadPoolConfig.maxPoolSize > 0 && !mIsSynchronousQueue) {
            setMaximumPoolSize(max(singleThreadPoolConfig.maxPoolSize, singleThreadPoolConfig.normalCoreSize))
        }

        mEnableSetPoolSize = false
    }

    /**
     * Every throwable, including a RejectedExecutionException from the reject handler, is logged
     * and swallowed, so callers never see a failed submission as an exception.
     */
    fun safeExecute(task: XYFutureTask<*>) {
        try {
            doExecute(task)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()

            XhsThreadLog.e(throwable)
        }
    }

    override fun setCorePoolSize(corePoolSize: Int) {
        if (!mEnableSetPoolSize) {
            return
        }

        // Negative values are ignored, and 0 is accepted only with a synchronous queue.
        if (corePoolSize < 0 || corePoolSize == 0 && !mIsSynchronousQueue) {
            return
        }

        try {
            // The base class refuses a core size above the current maximum, so raise the maximum first.
            if (corePoolSize > getMaximumPoolSize()) {
                setMaximumPoolSize(corePoolSize)
            }
            super.setCorePoolSize(corePoolSize)
            // Updated only after the base call succeeds, so the intended size never records a
            // value the pool refused.
            mCorePoolSize = corePoolSize
        } catch (e: Exception) {
            XhsThreadLog.e(e)
        }
    }

    // 强制更新 corePoolSize
    internal fun setCorePoolSizeForce(corePoolSize: Int) {
        // Skips the gate and does not raise the maximum, so a value above the current maximum
        // fails inside the try and is only logged.
        if (corePoolSize < 0 || corePoolSize == 0 && !mIsSynchronousQueue) {
            return
        }

        try {
            super.setCorePoolSize(corePoolSize)
            mCorePoolSize = corePoolSize
        } catch (e: Exception) {
            XhsThreadLog.e(e)
        }
    }

    // 针对「任务队列等待超时」监听，统一设置corePoolSize
    internal fun setCorePoolSizeWhenTaskWaitTimeOut(corePoolSize: Int) {
        XhsThreadLog.i("------------> setCorePoolSizeWhenTaskWaitTimeOut(), mFrozenPoolCoreSize = $mFrozenPoolCoreSize")

        if(mFrozenPoolCoreSize) {
            return
        }

        try {
            super.setCorePoolSize(corePoolSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setExceptionHandler(exceptionHandler: ExceptionHandler?) {
        mExceptionHandler = exceptionHandler
    }


    /**
     * The time is first converted to seconds, which truncates; for example, 1500 ms becomes 1 s. A
     * non-positive result from ThreadPoolManager.getKeepAliveTimeInSecond leaves the keep-alive
     * unchanged.
     */
    override fun setKeepAliveTime(time: Long, unit: TimeUnit) {
        if (time <= 0) {
            return
        }

        val timeInSeconds = TimeUnit.SECONDS.convert(time, unit)
        val timeInSecondsWhenOpt = ThreadPoolManager.getKeepAliveTimeInSecond(timeInSeconds)

        if (timeInSecondsWhenOpt <= 0) {
            return
        }

        super.setKeepAliveTime(timeInSecondsWhenOpt, TimeUnit.SECONDS)
    }

    /**
     * Only a BoundedPriorityBlockingQueue can be re-bounded; values below 1 and other queue types
     * are ignored.
     */
    @Synchronized
    fun setMaxQueueSize(maxQueueSize: Int) {
        if (maxQueueSize < 1) {
            return
        }

        val workQueue = mWorkQueue

        if (workQueue is BoundedPriorityBlockingQueue<*>) {
            workQueue.maxSize = maxQueueSize
        }
    }


    /**
     * Ignored when the gate is closed, the value is not positive, or it equals the current
     * maximum. The maximum is never set below the current core size; for example, core 6 with a
     * request of 4 sets 6.
     */
    override fun setMaximumPoolSize(maximumPoolSize: Int) {
        val maxPoolSize = getMaximumPoolSize()
        if (!mEnableSetPoolSize || maximumPoolSize <= 0 || maxPoolSize == maximumPoolSize) {
            return
        }

        try {
            super.setMaximumPoolSize(max(getCorePoolSize(), maximumPoolSize))
        } catch (e: Exception) {
            XhsThreadLog.e(e)
        }
    }

    override fun setRejectTaskListener(rejectTaskListener: RejectTaskListener?) {
        mRejectTaskListener = rejectTaskListener
    }

    /**
     * A pool listed in XYThreadPools.mDisabledThreadCreatePoolSet loses the direct-to-queue
     * shortcut in doExecute.
     */
    override fun setThreadCreationOpt() {
        isThreadCreationOptEnabled = !XYThreadPools.mDisabledThreadCreatePoolSet.contains(mThreadPoolName)
        this.mIsShortIO = ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME == mThreadPoolName
    }

    /**
     * Sets the normal core size first, then stores the config and applies maximum size, queue
     * bound and keep-alive through applyThreadPoolConfigInternal, all inside one open-gate window.
     */
    override fun setThreadPoolConfigWhenCreateThreadPool(singleThreadPoolConfig: SingleThreadPoolConfig) {
        XhsThreadLog.d("setThreadPoolConfig, 1, threadPoolName = ${singleThreadPoolConfig.threadPoolName}");
        mEnableSetPoolSize = true

        Log.d("XhsThread", "setThreadPoolConfig, 2, singleThreadPoolConfig = $singleThreadPoolConfig")

        val normalCoreSize = singleThreadPoolConfig.normalCoreSize
        if (normalCoreSize > 0 && getCorePoolSize() != normalCoreSize && !mIsSynchronousQueue) {
            setCorePoolSize(normalCoreSize)
        }

        mSingleThreadPoolConfig = singleThreadPoolConfig

        applyThreadPoolConfigInternal(singleThreadPoolConfig)

        mEnableSetPoolSize = false
    }


    /**
     * Does nothing unless the stored config reports needResetCoreSizeAfterColdStart; then it moves
     * core and maximum to the normal values.
     */
    override fun applyThreadPoolConfigAfterColdStart() {
        val singleThreadPoolConfig = mSingleThreadPoolConfig ?: return

        val needResetCoreSizeAfterColdStart = singleThreadPoolConfig.needResetCoreSizeAfterColdStart()

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("applyThreadPoolConfigAfterColdStart, 1, threadPoolName = ${singleThreadPoolConfig.threadPoolName}, needResetCoreSizeAfterColdStart = $needResetCoreSizeAfterColdStart");
        }

        if (singleThreadPoolConfig.needResetCoreSizeAfterColdStart()) {
            mEnableSetPoolSize = true

            val normalCoreSize = singleThreadPoolConfig.normalCoreSize
            if (normalCoreSize > 0 && getCorePoolSize() != normalCoreSize && !mIsSynchronousQueue) {
                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.d("applyThreadPoolConfigAfterColdStart, 2, threadPoolName = ${singleThreadPoolConfig.threadPoolName}, normalCoreSize = $normalCoreSize, corePoolSize = ${getCorePoolSize()}");
                }

                setCorePoolSize(normalCoreSize)
            }

            if (singleThreadPoolConfig.maxPoolSize > 0 && !mIsSynchronousQueue) {
                val maximumPoolSize = max(singleThreadPoolConfig.normalCoreSize, singleThreadPoolConfig.maxPoolSize)
                if (maximumPoolSize > 0 && getMaximumPoolSize() != maximumPoolSize) {
                    setMaximumPoolSize(maximumPoolSize)
                }
            }

            mEnableSetPoolSize = false
        }
    }

    /**
     * The cold-start core size wins when positive, otherwise the normal core size is used; for
     * example, cold 0 with normal 3 gives 3.
     */
    override fun applyThreadPoolConfigWhenColdStart() {
        val singleThreadPoolConfig = mSingleThreadPoolConfig ?: return

        mEnableSetPoolSize = true

        // 「冷启动」应用的是cold/normal配置值
        val corePoolSize = if (singleThreadPoolConfig.coldStartCoreSize > 0) {
            singleThreadPoolConfig.coldStartCoreSize
        } else {
            singleThreadPoolConfig.normalCoreSize
        }

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("applyThreadPoolConfigWhenColdStart, threadPoolName = ${singleThreadPoolConfig.threadPoolName}, coldStartCoreSize = $corePoolSize, corePoolSize = ${getCorePoolSize()}");
        }

        if (corePoolSize > 0 && getCorePoolSize() != corePoolSize && !mIsSynchronousQueue) {
            setCorePoolSize(corePoolSize)
        }

        applyThreadPoolConfigInternal(singleThreadPoolConfig)

        mEnableSetPoolSize = false
    }

    /**
     * Relies on the caller having opened the gate for setMaximumPoolSize; setMaxQueueSize and
     * setKeepAliveTime do not check the gate.
     */
    private fun applyThreadPoolConfigInternal(singleThreadPoolConfig: SingleThreadPoolConfig) {
        this.mSingleThreadPoolConfig = singleThreadPoolConfig

        // 先单独设置好maxPoolSize
        if (singleThreadPoolConfig.maxPoolSize > 0 && !mIsSynchronousQueue) {
            // The maximum is at least the normal core size; for example, normal 8 with max 4 gives
            // 8.
            val maximumPoolSize = max(singleThreadPoolConfig.normalCoreSize, singleThreadPoolConfig.maxPoolSize)
            if (maximumPoolSize > 0 && getMaximumPoolSize() != maximumPoolSize) {
                setMaximumPoolSize(maximumPoolSize)
            }
        }

        setMaxQueueSize(singleThreadPoolConfig.queueSize)

        if (singleThreadPoolConfig.keepAliveTime > 0) {
            setKeepAliveTime(singleThreadPoolConfig.keepAliveTime, TimeUnit.SECONDS)
        }

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("applyThreadPoolConfigInternal(), isMonitorTaskThreadPool = $isMonitorTaskThreadPool, singleThreadPoolConfig = $singleThreadPoolConfig");
        }
    }

    // 线程数增长时，应用降级配置
    override fun applyThreadPoolCoreSizeWhenThreadIncrease() {
        XhsThreadLog.i("applyThreadPoolCoreSizeWhenThreadIncrease, 1, threadPoolName = $mThreadPoolName")

        val singleThreadPoolConfig = mSingleThreadPoolConfig ?: return

        mEnableSetPoolSize = true

        if (singleThreadPoolConfig.downgradeCoreSize > 0) {
            setCorePoolSize(singleThreadPoolConfig.downgradeCoreSize)

            if (singleThreadPoolConfig.downgradeMaxPoolSize > 0) {
                setMaximumPoolSize(singleThreadPoolConfig.downgradeMaxPoolSize)
            }

            if (singleThreadPoolConfig.downgradeKeepAliveTime > 0) {
                setKeepAliveTime(singleThreadPoolConfig.downgradeKeepAliveTime, TimeUnit.SECONDS)
            }
        }

        if (singleThreadPoolConfig.downgradeMaxPoolSize > 0 && !mIsSynchronousQueue) {
            setMaximumPoolSize(max(singleThreadPoolConfig.downgradeMaxPoolSize, singleThreadPoolConfig.downgradeCoreSize))
        }

        mEnableSetPoolSize = false
    }

    /**
     * Only writes the downgrade values into the shared config object; nothing changes until
     * applyThreadPoolCoreSizeWhenThreadIncrease runs.
     */
    override fun setThreadPoolCoreSizeWhenThreadIncrease(corePoolSize: Int, maxPoolSize: Int, keepAliveTimeSeconds: Long, waterLevel: DowngradeWaterLevel) {
        val singleThreadPoolConfig = mSingleThreadPoolConfig ?: return

        singleThreadPoolConfig.downgradeCoreSize = corePoolSize
        singleThreadPoolConfig.downgradeMaxPoolSize = maxPoolSize
        singleThreadPoolConfig.downgradeKeepAliveTime = keepAliveTimeSeconds
        singleThreadPoolConfig.downgradelevel = waterLevel
    }

    override fun shutdown() {
        if (!mEnableShutDown) {
            return
        }

        super.shutdown()
    }

    /**
     * When shutdown is not enabled, returns an empty list and cancels nothing.
     */
    override fun shutdownNow(): MutableList<Runnable> {
        if (mEnableShutDown) {
            return super.shutdownNow();
        }

        return ArrayList<Runnable>();
    }

    /**
     * androidx.annotation.Keep keeps this override from being removed by code shrinking. The
     * wrapper passes through newTaskFor unchanged and on into execute, where it is counted.
     */
    @androidx.annotation.Keep
    override fun submit(task: Runnable): Future<*>? {
        return super.submit(XYFutureTask<Any?>(task, getTaskName(task), mThreadPoolName));
    }

    override fun toString(): String {
        return "LightThreadPoolExecutor{" +
                "threadPoolName = " + getThreadPoolName() +
                "}"
    }

    /**
     * Captures a Throwable as the creation stack when the global flag is on and TaskReporter
     * targets this pool. Separately, it handles a one-shot request from TaskMonitor for this task
     * name.
     */
    fun tryRecordTaskCreateStack(futureTask: XYFutureTask<*>) {
        val taskName = futureTask.mTaskName

        if (LightExecutor.needRecordTaskCreateStack()) {
            if (TaskReporter.isTargetThreadPool(mThreadPoolName)) {
                futureTask.mCreateStack = Throwable()
            }
        }

        val needRecordCreateStackTaskSet = TaskMonitor
            .needRecordCreateStackTaskMap[mThreadPoolName]
        if (needRecordCreateStackTaskSet != null && needRecordCreateStackTaskSet.contains(taskName)) {
            val currentProcessTaskCreateStackMap = TaskMonitor
                .currentProcessTaskCreateStackMap

            var taskCreateStackMap = currentProcessTaskCreateStackMap[mThreadPoolName]

            // putIfAbsent resolves a race between threads creating the per-pool map: the thread
            // that loses adopts the map already stored.
            if (taskCreateStackMap == null) {
                taskCreateStackMap = ConcurrentHashMap()

                val oldTaskCreateStackMap =
                    currentProcessTaskCreateStackMap.putIfAbsent(mThreadPoolName, taskCreateStackMap)

                if (oldTaskCreateStackMap != null) {
                    taskCreateStackMap = oldTaskCreateStackMap
                }
            }

            if (taskCreateStackMap[taskName] == null) {
                // Leaves a placeholder entry for this name; an existing entry is never
                // overwritten.
                taskCreateStackMap.putIfAbsent(taskName, "not_set")
            }

            // Removing the name means only the first matching task after a request triggers this
            // branch.
            TaskMonitor
                .needRecordCreateStackTaskMap[mThreadPoolName]
                ?.remove(taskName)
        }
    }

    fun whenAddTask() {
        mTotalTaskNum.incrementAndGet()
    }

    @androidx.annotation.Keep
    override fun <V : Any?> submit(task: Callable<V>?): Future<V> {
        // A null task throws NullPointerException at task!!.
        return super.submit(XYFutureTask(task!!, getTaskName(task), mThreadPoolName)) as Future<V>
    }

    @androidx.annotation.Keep
    fun <V : Any?> submit(task: Callable<V>?, taskCreateInfo: TaskCreateInfo?): Future<V> {
        return super.submit(XYFutureTask(task!!, getTaskName(task), mThreadPoolName, taskCreateInfo)) as Future<V>
    }

    @androidx.annotation.Keep
    override fun <V : Any?> submit(task: Runnable?, result: V): Future<V> {
        return super.submit(XYFutureTask(task!!, getTaskName(task), mThreadPoolName, result)) as Future<V>
    }

    /**
     * Callable counterpart of the main execute; a null task throws from task!! after it has
     * already been counted by whenAddTask.
     */
    fun <V : Any?> execute(task: Callable<V>?, resultCallback: XYTaskCallback<V>? = null, priority: XYTaskPriority = XYTaskPriority.NORMAL,
                           callbackOnMainThread: Boolean = true, rejectTaskListener: RejectTaskListener? = null, exceptionHandler: ExceptionHandler? = null): XYFutureTask<V> {
        whenAddTask()

        val futureTask = if (task is XYFutureTask<*>) { task as XYFutureTask<V> }
                        else                          { XYFutureTask(task!!, getTaskName(task), mThreadPoolName) }

        tryRecordTaskCreateStack(futureTask)

        resultCallback?.let {
            futureTask.setCalback(it)
        }

        rejectTaskListener?.let {
            futureTask.setRejectTaskListener(it)
        }

        exceptionHandler?.let {
            futureTask.setExceptionHandler(it)
        }

        futureTask.setCallbackOnMainThread(callbackOnMainThread).setPriority(priority)

        safeExecute(futureTask)

        return futureTask
    }

    /**
     * As with the Runnable variant, an existing RunnableFuture is returned unchanged so it is not
     * wrapped twice.
     */
    public override fun <T : Any?> newTaskFor(callable: Callable<T>?): RunnableFuture<T> {
        if (callable is RunnableFuture<*>) {
            return callable as RunnableFuture<T>
        }

        return super.newTaskFor(callable);
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean {
        return false;
    }

    override fun getLastestAverageExeTime(): Int {
        return -1
    }

    override fun getLatelyLongQueuedTaskNum(): Int {
        return -1
    }

    override fun isShutdown(): Boolean {
        return false;
    }

    override fun isTerminated(): Boolean {
        return false;
    }

    override fun isTerminating(): Boolean {
        return false;
    }

    /**
     * Starts no threads and reports 0, so core threads are created only as tasks arrive.
     */
    override fun prestartAllCoreThreads(): Int {
        return 0;
    }

}
