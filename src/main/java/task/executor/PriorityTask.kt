/*
 * Adds a priority order and per-run monitoring to BaseTask. compareTo ranks higher TaskPriority
 * ordinals first and, on a tie, earlier-constructed tasks first. When the current pool is
 * monitored and reporting is enabled, run posts a timeout check and fills the TaskReporter entry
 * with wait time, thread and start time. cancel, setException and the end of run clear that entry
 * and the posted callbacks. In LightThreadPoolExecutor pools, the task sits in pendingTasks under
 * its id while its body runs.
 */
package task.executor

import android.os.SystemClock
import app.threads.LightThreadPoolExecutor
import callbacks.ExpiryTask
import pools.PoolRegistry
import settings.TaskDefaults
import task.monitor.TaskReporter
import taskinfo.TaskPriority
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicLong

class PriorityTask<V> : BaseTask<V>, Comparable<Any> {

    /**
     * Both callbacks are created lazily on first post or removal. removeCallbacks matches them by
     * object identity, so the same instance is reused.
     */
    private val timeoutTask by lazy {
        androidx.activity.f(this, 17)
    }

    private val expiryTask by lazy {
        ExpiryTask(this, 19)
    }

    var priority = TaskPriority.NORMAL
    /**
     * This is taken from a shared counter at construction, not at enqueue, so ties are broken by
     * creation order.
     */
    private val sequenceNumber: Long

    /**
     * Used for runnable-based tasks; a non-null [source] becomes the initial result.
     */
    constructor(source: Any?, runnable: Runnable, taskName: String, poolName: String) : super(runnable, runnable, taskName, poolName) {
        // The runnable is also passed as BaseTask's source, so its type decides the ThreadTimer
        // and TaskBody checks. The source argument here only seeds result, which set() leaves
        // unchanged for runnable tasks.
        result = source ?: Unit
        sequenceNumber = sequenceCounter.incrementAndGet()
    }

    /**
     * Used when a callable is given.
     */
    constructor(callable: Callable<V>, taskName: String, poolName: String) : super(callable, callable, taskName, poolName) {
        sequenceNumber = sequenceCounter.incrementAndGet()
    }

    @Throws(NullPointerException::class)
    constructor() : super() {
        throw NullPointerException()
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // Removal from pendingTasks is done under the pool's lock, matching the insert and removal
        // in run.
        PoolRegistry.getPool(currentPoolName)?.let { pool ->
            if (pool is LightThreadPoolExecutor &&
                TaskDefaults.isEnabled() &&
                TaskReporter.isValidPoolName(currentPoolName)
            ) {
                synchronized(pool) {
                    pool.pendingTasks.remove(taskId)
                }
            }
        }

        if (TaskDefaults.isMonitored(currentPoolName) && TaskDefaults.isEnabled()) {
            if (TaskDefaults.isEnabled()) {
                with(TaskReporter) {
                    synchronized(this) {
                        taskInfoMap[taskId]?.let {
                            it.state = TaskState.CANCELED
                        }
                        taskInfoMap.remove(taskId)
                    }
                }
            }

            TaskDefaults.mainHandler.let { h ->
                h.removeCallbacks(timeoutTask)
                h.removeCallbacks(expiryTask)
            }
        }

        return super.cancel(mayInterruptIfRunning)
    }

    override fun compareTo(other: Any): Int {
        other as PriorityTask<*>
        // Higher ordinal sorts first: this at ordinal 2 against other at 0 gives -2. On ties,
        // sequence 5 against 7 gives -2, so the older task goes first.
        val diff = other.priority.ordinal - priority.ordinal
        // 优先级相同时，比较入队序号
        return if (diff == 0) (sequenceNumber - other.sequenceNumber).toInt() else diff
    }

    override fun run() {
        if (TaskDefaults.isMonitored(currentPoolName) && TaskDefaults.isEnabled()) {
            TaskDefaults.mainHandler.removeCallbacks(expiryTask)
        }

        if (TaskDefaults.isMonitored(currentPoolName) && TaskDefaults.isEnabled()) {
            TaskDefaults.mainHandler.postDelayed(timeoutTask, 8000L)
        }

        if (TaskDefaults.isMonitored(currentPoolName)) {
            with(TaskReporter) {
                if (TaskDefaults.isEnabled()) {
                    taskInfoMap[taskId]?.let {
                        // waitMillis is -1 when no enqueue time was stamped. A task enqueued at
                        // 1000 and started at 1250 gets 250.
                        it.waitMillis = if (it.enqueueMillis <= 0) {
                            -1
                        } else {
                            SystemClock.uptimeMillis() - it.enqueueMillis
                        }
                        it.state = TaskState.RUNNING
                        it.startMillis = SystemClock.uptimeMillis()
                        it.threadName = Thread.currentThread().name
                        it.threadId = Thread.currentThread().id
                        // A Throwable is created here only to keep the starting stack, and only at
                        // debug level 99.
                        if (TaskDefaults.debugLevel == 99) { // debug
                            it.stackTrace = Throwable()
                        }
                    }
                }
            }
        }
        val poolIdEntry = PoolRegistry.getPool(currentPoolName)

        if (poolIdEntry is LightThreadPoolExecutor &&
            TaskDefaults.isEnabled() &&
            TaskReporter.isValidPoolName(currentPoolName)
        ) {
            synchronized(poolIdEntry) {
                // The task is listed only while its body runs. On failure, setException, called
                // from within super.run, removes it as well.
                poolIdEntry.pendingTasks[taskId] = this@PriorityTask
            }
        }
        super.run()
        if (poolIdEntry is LightThreadPoolExecutor &&
            TaskDefaults.isEnabled() &&
            TaskReporter.isValidPoolName(currentPoolName)
        ) {
            synchronized(poolIdEntry) {
                poolIdEntry.pendingTasks.remove(taskId)
            }
        }

        if (TaskDefaults.isMonitored(currentPoolName) && TaskDefaults.isEnabled()) {
            // The timeout is posted at start with an 8000 ms delay and cleared here, so it fires
            // only for runs longer than that.
            TaskDefaults.mainHandler.removeCallbacks(timeoutTask)
            TaskReporter.removeTask(taskId)
        }
    }

    override fun setException(e: Throwable) {
        super.setException(e)

        val poolIdEntry = PoolRegistry.getPool(currentPoolName)

        if (poolIdEntry is LightThreadPoolExecutor &&
            TaskDefaults.isEnabled() &&
            TaskReporter.isValidPoolName(currentPoolName)
        ) {
            synchronized(poolIdEntry) {
                poolIdEntry.pendingTasks.remove(taskId)
            }
        }

        if (TaskDefaults.isMonitored(currentPoolName) && TaskDefaults.isEnabled()) {
            TaskReporter.removeTask(taskId)
            with(TaskDefaults.mainHandler) {
                removeCallbacks(timeoutTask)
                removeCallbacks(expiryTask)
            }
        }
    }

    companion object {
        private val sequenceCounter = AtomicLong()
    }
}
