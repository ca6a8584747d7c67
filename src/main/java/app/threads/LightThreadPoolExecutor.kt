/*
 * Runs pool tasks while counting and timing them, and reports them to a task monitor. The
 * two-argument execute wraps work in a PriorityTask and records creation stacks, then
 * executeInternal either offers it straight into the work queue or passes it to the base executor.
 * The beforeExecute and afterExecute hooks update the shared counters under the executor's own
 * lock, and afterExecute sorts each finished task into speed buckets. Core size, maximum size and
 * keep-alive change only inside setThreadPoolConfig, which opens the configuring gate for its
 * duration. Shutdown requests are ignored, so the pool stays running.
 */
package app.threads

import android.util.Log
import app.push.ArrayUtils
import app.dispatch3.DispatchingRunnable
import logging.logDebug
import logging.logException
import logging.logInfo
import app.taskmonitor.TaskMonitor
import naming.NamedTask
import poolconfig.ThreadPoolEntry
import queues.CountingQueue
import queues.ResizableQueue
import app.threadpool.DumpingRejectionHandler
import reject.IRejectPolicy
import task.monitor.TaskReporter
import taskconfig.TaskDefaults
import taskinfo.TaskInfo
import taskinfo.TaskPriority
import task.executor.BaseTask
import task.executor.PriorityTask
import util.ThreadHelper
import warmup.NetworkWarmup
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.RunnableFuture
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * T is only the element type the work queue is cast to, so PriorityTask instances can be offered
 * to it directly. The pool also implements ThreadPoolMonitor, which lets monitoring code read its
 * counters and ratios.
 */
class LightThreadPoolExecutor<T : Runnable> : ThreadPoolExecutor, ThreadPoolMonitor {

    // 池子冻结
    @Volatile
    private var poolFrozen = false

    // 计时任务的数量
    @Volatile
    private var timedTaskCount = 0

    // 慢任务的数量
    @Volatile
    private var slowTaskCount = 0

    // 极慢任务的数量
    @Volatile
    private var verySlowTaskCount = 0

    // 任务总时间
    private var totalTaskTime = 0L

    // 最大任务时间
    @Volatile
    private var maxTaskTime = 0

    // 统计执行时间
    @Volatile
    private var totalExecTime = 0

    // 最大执行时间
    @Volatile
    private var maxExecTime = 0

    // 长任务数量
    @Volatile
    private var longTaskCount = 0

    // 普通任务数量
    @Volatile
    private var normalTaskCount = 0

    // 快任务数量
    @Volatile
    private var fastTaskCount = 0

    // 完成任务数量
    @Volatile
    private var completedTaskCount = 0

    // 是否正在进行调用setCorePoll, setMaxPool等方法
    private var configuring = true

    private val pendingTasks = ConcurrentHashMap<Int?, PriorityTask<*>>()

    // 提交任务数量
    @Volatile
    private var submittedCount = AtomicInteger(0)

    // 正在执行数量
    @Volatile
    private var activeCount = AtomicInteger(0)

    // 排队数量
    @Volatile
    private var queuedCount = AtomicInteger(0)

    // 附加数量
    @Volatile
    private var extraCount = AtomicInteger(0)

    // 是否开启任务入队
    private var queueOfferEnabled = true

    // 线程池名称
    val threadPoolName: String

    // 线程数量
    @Volatile
    private var coreSize: Int = 0

    /**
     * This is the same queue object handed to the base class, kept here so that executeInternal
     * can offer to it and the getters can read its size.
     */
    private val workQueue: BlockingQueue<T>

    // 是否是同步队列
    private val synchronousQueue: Boolean

    companion object {
        // 清除PriorityTask的超时回调
        @JvmField
        val taskCallback: (Runnable) -> Unit = { runnable ->
            if (runnable is PriorityTask<*>) {
                // In Kotlin this locks the companion object, so the lock is shared by every pool
                // instance rather than taken per executor.
                synchronized(LightThreadPoolExecutor) {
                    runnable.clearTimeouts()
                }
            }
        }

        init {
            val preloadClasses = arrayOf(
                "BufferedDiskCache",
                "AsyncCall.executeOn"
            )
            // This runs once, when the companion is first initialised.
            ArrayUtils.preload(preloadClasses)
        }
    }

    /**
     * Keep-alive is clamped to between 1 and 6 seconds, so 0 becomes 1 and 30 becomes 6. The
     * maximum is never below the core size.
     */
    constructor(threadPoolName: String, config: ThreadPoolEntry, queue: ResizableQueue, threadFactory: ThreadPoolManager.PoolThreadFactory, handler: DumpingRejectionHandler) : super(config.defaultCoreSize,
            Math.max(config.maxSize, config.defaultCoreSize),
            Math.min(6L, Math.max(1L, config.keepAliveTime)),
            TimeUnit.SECONDS, queue as BlockingQueue<Runnable>, threadFactory, handler
    ) {
        this.threadPoolName = threadPoolName
        // coreSize mirrors the configured core size. beforeExecute uses it to restore the core
        // size after setCorePoolSizeToZeroWhenIdle has dropped the base value to 0.
        coreSize = this.corePoolSize

        // 保存阻塞队列
        workQueue = queue as BlockingQueue<T>
        synchronousQueue = workQueue is SynchronousQueue<*>

        if (config.keepAliveTime > 0) {
            allowCoreThreadTimeOut(true)
        }

        // Pools named in excludedPoolNames never take the direct-offer path in executeInternal.
        queueOfferEnabled = !ThreadPoolManager.excludedPoolNames.contains(threadPoolName)

        if ("shortIO" == threadPoolName) {
        }
    }

    /**
     * A maximum below the core size is raised to it. For example, core 4 with max 2 gives max 4.
     * Keep-alive is clamped to between 1 and 6 seconds, as in the other constructor.
     */
    constructor(
        threadPoolName: String, coreSize: Int, maxSize: Int,
        keepAlive: Long, queue: BlockingQueue<T>, threadFactory: ThreadPoolManager.PoolThreadFactory, handler: DumpingRejectionHandler
    ) : super(
        coreSize, if (maxSize < coreSize) coreSize else maxSize,
        Math.min(6L, Math.max(1L, keepAlive)),
        TimeUnit.SECONDS, queue as BlockingQueue<Runnable>, threadFactory, handler) {

        this.threadPoolName = threadPoolName
        this.coreSize = coreSize
        workQueue = queue
        synchronousQueue = queue is SynchronousQueue<*>

        if (keepAlive > 0) {
            allowCoreThreadTimeOut(true)
        }

        ThreadPoolEntry(
            threadPoolName,
            keepAlive,
            coreSize,
            coreSize,
            if (maxSize < coreSize) coreSize else maxSize,
            if (queue is ResizableQueue) queue.capacity else 0
        )
        queueOfferEnabled = !ThreadPoolManager.excludedPoolNames.contains(threadPoolName)

        if ("shortIO" == threadPoolName) {
        }
    }

    /**
     * Names are compared case-insensitively by lowercasing them with the default locale. An
     * argument that is not a ThreadPoolMonitor throws ClassCastException.
     */
    override fun compareTo(other: Any): Int {
        return getThreadName().lowercase(Locale.getDefault()).compareTo((other as ThreadPoolMonitor)
            .getThreadName().lowercase(Locale.getDefault()))
    }

    /**
     * This takes the same instance lock as beforeExecute and the ratio getters. A task that is not
     * a BaseTask either throws, when monitoring is on, or only has its counters decremented.
     */
    @Synchronized
    override fun afterExecute(r: Runnable, t: Throwable?) {
        if (r !is BaseTask) {
            if (NetworkWarmup.isMonitorTaskThreadPool) {
                throw RuntimeException("LightThreadPoolExecutor.afterExecute, runnable is not ITaskInfo");
            }
            activeCount.decrementAndGet()
            queuedCount.decrementAndGet()
            return
        }
        val taskInfo = r.taskInfo
        if (taskInfo.startTime != -1L) {
            taskInfo.endTime = System.nanoTime()
            taskInfo.runNanos = taskInfo.endTime - taskInfo.startTime
        }
        // completedTaskCount counts every BaseTask, including tasks from other pools and tasks
        // without a run time. The averages below divide by this count.
        completedTaskCount++

        val shouldLogStack = TaskDefaults.isStackEnabled

        val runNanos = r.taskInfo.runNanos
        // A task with no measured run time is counted as completed but gets no timing statistics.
        if (runNanos == 0L) {
            return
        }
        // Nanoseconds are converted to milliseconds, so 150_000_000 ns gives 150 ms, which counts
        // as a long task.
        val costTime = (runNanos / 1000000).toInt()

        // 记录统计信息
        if (r.poolName == threadPoolName) {
            // The buckets are above 100 ms for long, below 20 ms for fast, and 20 to 100 ms for
            // normal.
            if (costTime > 100) {
                longTaskCount++
            } else if (costTime < 20) {
                fastTaskCount++
            } else {
                normalTaskCount++
            }
            // recordTaskStats works from taskInfo.costNanos, not the runNanos used for the buckets
            // above.
            recordTaskStats(r.taskInfo)

            // 统计执行时间
            totalExecTime += costTime
            // 记录最长任务耗时
            if (costTime > maxExecTime) {
                maxExecTime = costTime
            }
        } else {
            if (NetworkWarmup.isMonitorTaskThreadPool) {
                logInfo("LightThreadPoolExecutor.afterExecute(), 非本线程池任务，不统计，threadPoolName = " + r.poolName + ", mThreadPoolName = " + threadPoolName);
            }
        }

        // 将活动数量及等待数量都减一
        activeCount.decrementAndGet()
        queuedCount.decrementAndGet()
    }

    /**
     * This increments activeCount before the task runs. afterExecute decrements it again.
     */
    @Synchronized
    override fun beforeExecute(t: Thread, r: Runnable?) {
        activeCount.incrementAndGet()
        if (r is BaseTask) {
            r.taskInfo.markStart()
        } else {
            if (NetworkWarmup.isMonitorTaskThreadPool) {
                throw RuntimeException("LightThreadPoolExecutor.beforeExecute, runnable is not ITaskInfo");
            }
        }

        // A base core size of 0 while the mirror is non-zero means setCorePoolSizeToZeroWhenIdle
        // has run. The first task to arrive with an empty queue restores the core size. poolFrozen
        // is never cleared here, so later idle shrink requests return early.
        if (corePoolSize == 0 && coreSize != 0 && workQueue.size == 0) {
            poolFrozen = true
            val corePoolSizeWhenTimeOut = coreSize
            if (corePoolSizeWhenTimeOut >= 0 && (corePoolSizeWhenTimeOut != 0 || synchronousQueue)) {
                try {
                    // This calls super directly, which bypasses the configuring gate in this
                    // class's setCorePoolSize.
                    super.setCorePoolSize(corePoolSizeWhenTimeOut)
                    coreSize = corePoolSizeWhenTimeOut
                } catch(exception: Exception) {
                    logException(exception)
                }
            }
            if (NetworkWarmup.isMonitorTaskThreadPool) {
                logInfo("------------> LightThreadPoolExecutor.beforeExecute(), 恢复原来的mCorePoolSize, corePoolSize = " + corePoolSize + ", mCorePoolSizeWhenTimeOut = " + 0)
            }
            // A DispatchingRunnable built with this executor is posted to the main handler to run
            // after 1000 ms.
            TaskDefaults.mainHandler.postDelayed(DispatchingRunnable(this, 19), 1000)
        }
    }

    /**
     * A PriorityTask passed in is reused as is, and its priority and postResultOnMain are
     * overwritten. Any other runnable is wrapped, taking its name from NamedTask or an empty
     * string. The submission is counted before the wrapping happens.
     */
    fun execute(r: Runnable?, pri: TaskPriority = TaskPriority.NORMAL, postResultOnMain: Boolean = true): PriorityTask<*> {
        incrementSubmittedCount()

        // 包装成PriorityTask
        val task = if ((r is PriorityTask<*>)) r else PriorityTask(null, r,
            getTaskName(r), threadPoolName)
        task.postResultOnMain = postResultOnMain
        task.priority = pri

        val taskInfo = task.taskInfo

        taskInfo.priority = pri

        // 获取任务名称
        val taskName: String = task.taskName

        val logLevel = TaskDefaults.traceLevel

        // 记录任务创建堆栈
        if (logLevel == 99
            && TaskReporter.isValidPoolName(threadPoolName)
        ) {
            // At trace level 99, a Throwable created here captures the submitting stack for later
            // reporting.
            task.exception = Throwable()
        }

        // 待监控任务: 登记到创建堆栈表并移出待监控列表
        if (TaskMonitor.pendingStackMap[threadPoolName]?.contains(taskName) == true) {
            val concurrentHashMap = TaskMonitor.taskCreateStackMap.get(
                threadPoolName
            ) ?: run {
                val newMap = ConcurrentHashMap<String, String>()
                TaskMonitor.taskCreateStackMap.putIfAbsent(threadPoolName, newMap) ?: newMap
            }
            concurrentHashMap.putIfAbsent(taskName, "not_set")
            val taskMap = TaskMonitor.pendingStackMap.get(threadPoolName)
            taskMap?.remove(taskName)
        }

        // Any Throwable from executeInternal is logged and swallowed, and the caller still
        // receives the task.
        try {
            executeInternal(task)
        } catch (t: Throwable) {
            t.printStackTrace()
            logException(t)
        }
        return task
    }

    fun getTaskName(runnable: Any?): String {
        if ((runnable is NamedTask)) {
            return runnable.name
        }
        return ""
    }

    /**
     * configuring stays true only for the length of this call. After it returns, outside calls to
     * setCorePoolSize and setMaximumPoolSize are ignored until the next config is applied.
     */
    override fun setThreadPoolConfig(config: ThreadPoolEntry) {
        logInfo("setThreadPoolConfig, 1, threadPoolName = " + config.threadPoolName);

        configuring = true

        Log.d("PoolThread", "setThreadPoolConfig, 2, singleThreadPoolConfig = " + config)

        // 设置Core Size
        val coreSize = config.coreSize
        // Pools on a synchronous queue keep their sizes. A core size of 0 or below in the config
        // is ignored.
        if ((coreSize > 0) && (corePoolSize != coreSize) && !synchronousQueue) {
            // The base class refuses a core size above the current maximum, so raise the maximum first.
            if (coreSize > maximumPoolSize) {
                setMaximumPoolSize(Math.max(coreSize, config.maxSize))
            }
            setCorePoolSize(coreSize)
        }

        // 设置Max Size
        if ((config.maxSize > 0) && !synchronousQueue) {
            // The maximum is never set below the core size. For example, core 8 with max 4 gives
            // 8.
            var newMaxSize = Math.max(config.coreSize, config.maxSize);

            // 修改Max Size
            if (newMaxSize > 0 && maximumPoolSize != newMaxSize) {
                setMaximumPoolSize(newMaxSize)
            }
        }
        val queueSize = config.queueSize
        // Capacity changes happen under the instance lock. Only sizes above 10 are applied, so 5
        // is ignored and 64 is set.
        synchronized(this) {
            // 调整阻塞队列最大容量
            if (queueSize >= 1 && workQueue is ResizableQueue) {
                // 只对容量超过10时生效
                if (queueSize > 10) {
                    (workQueue as ResizableQueue).capacity = queueSize
                }
            }
        }

        // 更新KeepAliveTime
        if (config.keepAliveTime > 0) {
            // The override clamps this to between 1 and 6 seconds.
            setKeepAliveTime(config.keepAliveTime, TimeUnit.SECONDS);
        }

        // 输出配置信息
        if (NetworkWarmup.isMonitorTaskThreadPool) {
            logInfo("applyThreadPoolConfigInternal(), " +
                    "isMonitorTaskThreadPool = false, singleThreadPoolConfig = " + config)
        }
        configuring = false
    }

    /**
     * This returns 0 unless the rejection handler implements IRejectPolicy.
     */
    fun getRejectedCount(): Int {
        var rejectCount = 0;
        if (rejectedExecutionHandler is IRejectPolicy) {
            rejectCount = (rejectedExecutionHandler as IRejectPolicy).rejectCount();
        }
        return rejectCount;
    }

    fun getQueueSize(): Int {
        return workQueue.size
    }

    fun incrementSubmittedCount() {
        submittedCount.incrementAndGet()
    }

    override fun getQueuedTaskCount(): Int {
        // It returns -1 when the queue neither counts its entries nor is a SynchronousQueue.
        return if (workQueue is CountingQueue) (workQueue as CountingQueue).count else (if (workQueue is SynchronousQueue<*>) 0 else -1)
    }

    override fun getLargestPoolSize(): Int {
        return super.getLargestPoolSize();
    }

    override fun getSubmittedCount(): Int {
        return submittedCount.get()
    }

    override fun getThreadName(): String {
        return threadPoolName
    }

    /**
     * This uses integer division, so 250 ms over 4 tasks gives 62.
     */
    override fun getAverageExecTime(): Int {
        return if (completedTaskCount == 0) {
            0
        } else totalExecTime / completedTaskCount
    }

    /**
     * This is the percentage of completed tasks that ran over 100 ms, so 3 long tasks out of 12
     * gives 25.0.
     */
    override fun getLoadFactor(): Float {
        return if (completedTaskCount == 0) {
            0.0f
        } else ThreadHelper.sanitize(longTaskCount * 100.0f /
                completedTaskCount)
    }

    /**
     * These ratios are percentages of submitted tasks, not completed ones. For example, 5 timed
     * out of 50 submitted gives 10.0. The buckets nest, so a very slow task also counts as slow
     * and timed.
     */
    @Synchronized
    fun getTimedTaskRatio(): Float {
        val submittedCount = submittedCount.get()
        return if (submittedCount == 0) {
            0.0f
        } else ThreadHelper.sanitize(timedTaskCount * 100.0f /
                submittedCount)
    }

    @Synchronized
    fun getSlowTaskRatio(): Float {
        val submittedCount = submittedCount.get()
        return if (submittedCount == 0) {
            0.0f
        } else ThreadHelper.sanitize(slowTaskCount * 100.0f /
                submittedCount)
    }

    @Synchronized
    fun getVerySlowTaskRatio(): Float {
        val submittedCount = submittedCount.get()
        return if (submittedCount == 0) {
            0.0f
        } else ThreadHelper.sanitize(verySlowTaskCount * 100.0f /
                submittedCount)
    }

    @Synchronized
    override fun getAverageTaskTime(): Int {
        // totalTaskTime also includes tasks from 1 to 2 ms, which add no timedTaskCount.
        return if (timedTaskCount == 0) {
            0
        } else (totalTaskTime / timedTaskCount).toInt()
    }

    override fun getVerySlowTaskCount(): Int {
        return verySlowTaskCount
    }

    override fun removeTaskRecord(taskId: Int) {
        // 如果当前任务的线程池被监控，并且开启任务跟踪
        if (TaskDefaults.isTaskMonitored(threadPoolName)
            && TaskDefaults.isMonitorEnabled()) {
            // The record is removed under the TaskReporter lock, and only for monitored pools
            // while monitoring is on.
            synchronized(TaskReporter) {
                val taskInfo = TaskReporter.taskInfoMap.remove(taskId)
            }
        }
    }

    /**
     * The pool always reports itself as running, and the shutdown calls below do not stop its
     * threads. shutdownNow returns an empty list rather than the queued tasks.
     */
    override fun isShutdown(): Boolean {
        return false
    }

    override fun isTerminated(): Boolean {
        return false
    }

    override fun isTerminating(): Boolean {
        return false
    }

    override fun shutdownPool() {
    }

    override fun shutdown() {
    }

    override fun shutdownNow(): MutableList<java.lang.Runnable?> {
        return ArrayList<java.lang.Runnable?>()
    }

    override fun submit(task: Runnable): Future<*>? {
        // The base submit hands the future to execute(Runnable), which this class overrides, so
        // submitted work still passes through the two-argument execute.
        return super.submit(PriorityTask(null, task, getTaskName(task), threadPoolName))
    }

    override fun <T> submit(task: Runnable, result: T): Future<T> {
        return super.submit(PriorityTask(result, task, getTaskName(task), threadPoolName)) as Future<T>
    }

    override fun <T> submit(task: Callable<T>): Future<T> {
        return super.submit(PriorityTask(task, getTaskName(task), threadPoolName)) as Future<T>
    }

    /**
     * A runnable that is already a RunnableFuture is used as is, so no second FutureTask layer is
     * added around it. The Callable overload below does the same.
     */
    override fun <T> newTaskFor(runnable: Runnable, value: T): RunnableFuture<T?> {
        var futureTask: RunnableFuture<T?>? = null
        if (runnable is RunnableFuture<*>) {
            futureTask = runnable as RunnableFuture<T?>
        } else {
            futureTask = super.newTaskFor(runnable, value) as RunnableFuture<T?>
        }
        return futureTask
    }

    override fun <T> newTaskFor(callable: Callable<T>): RunnableFuture<T?> {
        var futureTask: RunnableFuture<T?>? = null
        if (callable is RunnableFuture<*>) {
            futureTask = callable as RunnableFuture<T?>
        } else {
            futureTask = super.newTaskFor(callable) as RunnableFuture<T?>
        }
        return futureTask
    }

    override fun purgeTasks() {
    }

    override fun prestartAllCoreThreads(): Int {
        // No core threads are started, and 0 is returned.
        return 0
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        // This returns false at once without waiting.
        return false
    }

    override fun execute(r: Runnable?) {
        // 包装成PriorityTask, 如果传进来的本身就是PriorityTask, 则直接执行
        execute(r, TaskPriority.NORMAL, true)
    }

    // 不经过入队逻辑, 直接交给线程池执行
    fun executeDirectly(runnable: Runnable) {
        // Only a PriorityTask in a monitored pool is registered with TaskReporter. Unlike
        // executeInternal, this skips the direct offer and the 5 s expiry post.
        if (runnable is PriorityTask<*>) {
            if (TaskDefaults.isTaskMonitored(threadPoolName)) {
                TaskReporter.addTask(
                    runnable.taskName,
                    runnable.taskId,
                    runnable.priority
                )
            }
        }
        // queuedCount is raised here to balance the decrement in afterExecute.
        queuedCount.incrementAndGet()
        super.execute(runnable)
    }

    override fun setCorePoolSize(newCoreSize: Int) {
        // Outside setThreadPoolConfig this is ignored. A negative size is refused, and 0 is
        // accepted only for a synchronous queue. On success the coreSize mirror follows, which is
        // the value beforeExecute later restores.
        if (!configuring)
            return
        if (newCoreSize < 0 || newCoreSize == 0 && !synchronousQueue)
            return
        try {
            super.setCorePoolSize(newCoreSize)
            coreSize = newCoreSize
        } catch(exception: Exception) {
            logException(exception)
        }
    }

    fun setCorePoolSizeToZeroWhenIdle() {
        logDebug("------------> setCorePoolSizeWhenTaskWaitTimeOut(), mFrozenPoolCoreSize = " + poolFrozen);
        // Once beforeExecute has restored a core size, the pool is frozen and no longer shrinks.
        if (poolFrozen) {
            return;
        }
        try {
            // This goes to super, so the coreSize mirror keeps the old value, and beforeExecute
            // detects the drop by that difference.
            super.setCorePoolSize(0)
        } catch(e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * The argument is passed on only while keep-alive is positive.
     */
    override fun allowCoreThreadTimeOut(value: Boolean) {
        // keepAliveTime不大于0时不开启核心线程超时
        if (getKeepAliveTime(TimeUnit.SECONDS) <= 0) {
            // Returning early also avoids the base class's IllegalArgumentException, which it
            // throws when core timeout is enabled with a keep-alive of zero.
            return
        }
        super.allowCoreThreadTimeOut(value)
    }

    override fun setKeepAliveTime(time: Long, unit: TimeUnit) {
        if (time <= 0) {
            return
        }

        // 设置最小为1秒, 最大为6秒
        val allowTime = Math.min(6L, Math.max(1L, TimeUnit.SECONDS.convert(time, unit)));
        if (allowTime > 0) {
            super.setKeepAliveTime(allowTime, TimeUnit.SECONDS)
        }
    }

    override fun setMaximumPoolSize(maximumPoolSize: Int) {
        val maxPoolSize = getMaximumPoolSize()
        // This is ignored outside setThreadPoolConfig, and for non-positive or unchanged values.
        if (!configuring) {
            return
        }
        if (maximumPoolSize <= 0 || maxPoolSize == maximumPoolSize)
            return
        try {
            // Taking the larger of the two with the current core size keeps the base class from
            // rejecting a maximum below the core size.
            super.setMaximumPoolSize(Math.max(getCorePoolSize(), maximumPoolSize))
        } catch(exception: Exception) {
            logException(exception)
        }
    }

    override fun toString(): String {
        return "LightThreadPoolExecutor{" +
                "threadPoolName = " + threadPoolName +
                '}'
    }

    fun executeInternal(task: PriorityTask<*>) {
        var async = true

        // 是否被中断
        task.interrupted = false

        // Counted before the offer decision, so in count mode 1 the total below already includes
        // this task.
        queuedCount.incrementAndGet()

        // 允许任务入队, 则直接加入到队列
        if (queueOfferEnabled
            && coreSize > 1
            && workQueue.size == 0
        ) {
            // The task is offered directly only when the queue is empty, the pool has between 2
            // and coreSize-1 threads, and the count is below the pool size, meaning some threads
            // are idle on the queue. For example, coreSize 4, poolSize 3 and an activeCount of 1
            // leads to an offer. If the offer fails, the task goes to super.execute.
            var totalCount = (if (TaskDefaults.countMode == 1) queuedCount else activeCount).get()
            if (totalCount >= 0
                && totalCount < coreSize) {
                val poolSize = this.poolSize
                if (poolSize > 1
                    && poolSize < coreSize
                    && totalCount < poolSize
                ) {
                    async = !workQueue.offer(task as T)
                }
            }
        }
        // 未入队则直接交给线程池执行
        if (async) {
            super.execute(task)
        }

        // 添加到监控器
        if (TaskDefaults.isTaskMonitored(threadPoolName)
            && !task.interrupted) {
            // 检测卡慢任务
            if (TaskDefaults.isTaskMonitored(task.currentPoolName) && TaskDefaults.isMonitorEnabled()) {
                // If the task is not cleared first, its expiry runnable fires on the main thread
                // 5000 ms after submission.
                TaskDefaults.mainHandler.postDelayed(task.expiryTask.value, 5000);
            }
            TaskReporter.addTask(task.taskName,
                    task.taskId, task.priority)
        }
    }

    /**
     * The buckets are: under 1 ms ignored; 2 to 20 ms timed; 20 to 200 ms slow and timed; 200 ms
     * and over very slow, slow and timed. A 250 ms task therefore increments all three counters.
     * Tasks from 1 to 2 ms add time but increment no counter.
     */
    fun recordTaskStats(taskInfo: TaskInfo) {
        // 不记录小于 1 ms的任务
        if (taskInfo.costNanos < 1000000L) {
            return
        }
        if (2000000 <= taskInfo.costNanos && taskInfo.costNanos < 20000000) {
            timedTaskCount++
        } else if (20000000 <= taskInfo.costNanos && taskInfo.costNanos < 200000000) {
            slowTaskCount++
            timedTaskCount++
        } else if (200000000 <= taskInfo.costNanos && taskInfo.costNanos < Long.MAX_VALUE) {
            verySlowTaskCount++
            slowTaskCount++
            timedTaskCount++
        }

        // 记录任务耗时
        val costTime = ThreadHelper.sanitize(taskInfo.costNanos * 1.0f / (1000 * 1000).toFloat()).toInt()
        // The cost is summed in whole milliseconds, so a task of 1.9 ms adds 1.
        totalTaskTime += costTime.toLong()
        // 记录最长任务耗时
        if (costTime > maxTaskTime) {
            maxTaskTime = costTime
        }
    }

}
