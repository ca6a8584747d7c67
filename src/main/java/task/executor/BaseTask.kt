/*
 * Wraps a Runnable or Callable in a FutureTask that tracks its own lifecycle state, pool
 * membership and run timing. Construction takes an id from TaskRegistry and registers the task
 * unless its source is a ThreadTimer. run moves the task to RUNNING only once and records
 * execution time per pool and task name. set and setException end the lifecycle by updating state,
 * clearing the posted timeout callback and unregistering the id; cancel does the same when it
 * succeeds. Every state write is mirrored into taskInfo.
 */
package task.executor

import android.os.Looper
import android.os.SystemClock
import android.util.Log
import app.threads.CountingScheduledPool
import app.threads.LightThreadPoolExecutor
import app.timing.ThreadTimer
import com.lorvodex.thread_lib.thread_pool.ThreadPoolTaskException
import pools.PoolRegistry
import pools.ThreadHelper
import settings.TaskDefaults
import stats.BoundedList
import task.monitor.TaskReporter
import taskinfo.TaskInfo
import warmup.NetworkWarmup
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

open class BaseTask<V> : FutureTask<V> {

    // Whether set() dispatches the completion callback
    var postResultOnMain = true

    companion object {
        @JvmField
        val unitValue = Unit

        /**
         * This is the default timeoutCallback, so removeCallbacks always has a non-null target
         * even when no timeout was posted.
         */
        val noopRunnable = NoopRunnable()
    }

    class NoopRunnable : Runnable {
        override fun run() {}
    }

    var taskId: Int = -1
    var taskName = "NOT_SET"
    private val source: Any

    @Volatile
    var state = TaskState.INIT
        /**
         * The setter is synchronized and copies each new state into taskInfo, so the two agree
         * after every write.
         */
        @Synchronized
        set(state) {
            field = state
            taskInfo.state = state
        }

    val taskInfo: TaskInfo

    // The thread pool to which this task is submitted
    val poolName: String
    // The thread pool where this task currently belongs
    var currentPoolName: String

    @Volatile
    var timeoutCallback = noopRunnable

    /**
     * Holds the stored callable value, a throwable after setException, or the initial value.
     * Runnable tasks never overwrite it in set().
     */
    var result: Any? = unitValue

    var exception: Throwable? = null

    var interrupted = false

    // 需要保存task执行后返回值result
    private val storeResult: Boolean

    @Throws(NullPointerException::class)
    constructor() : super(null) {
        // Constructing without arguments always throws; only the two constructors below yield a
        // usable task.
        throw NullPointerException()
    }

    /**
     * Used for runnable-based tasks; the result is not stored.
     */
    constructor(source: Any, runnable: Runnable, taskName: String, poolName: String) : super(runnable, null) {
        // source must be assigned before assignTaskId, which reads it to decide whether to take an
        // id.
        this.source = source
        assignTaskId()
        this.taskName = taskName.ifEmpty { "NOT_SET" }
        this.taskInfo = TaskInfo(this.taskName, this.taskId, poolName)
        this.poolName = poolName
        this.currentPoolName = poolName
        if (source !is ThreadTimer) {
            TaskRegistry.register(this)
        }

        storeResult = false
    }

    /**
     * Used when a callable is given; its result is stored.
     */
    constructor(callable: Callable<V>, source: Any, taskName: String, poolName: String) : super(callable) {
        this.source = source
        assignTaskId()
        this.taskName = taskName.ifEmpty { "NOT_SET" }
        this.taskInfo = TaskInfo(this.taskName, this.taskId, poolName)
        this.poolName = poolName
        this.currentPoolName = poolName
        if (source !is ThreadTimer) {
            TaskRegistry.register(this)
        }
        storeResult = true
    }

    private fun assignTaskId() {
        if (source is ThreadTimer) {
            return
        }
        // ThreadTimer sources keep id -1 and are never registered.
        this.taskId = TaskRegistry.counter.incrementAndGet()
    }

    /**
     * Attempt to cancel execution of this task.
     */
    @Synchronized
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // Stop the timeout callback.
        TaskDefaults.mainHandler.removeCallbacks(timeoutCallback)

        var success = true

        // ScheduledTask.cancel has already cancelled its delegate and calls this only on success,
        // so FutureTask.cancel is skipped and success stays true.
        if (this !is ScheduledTask<*>) {
            success = super.cancel(mayInterruptIfRunning)
        }

        // Already past running; nothing more to undo
        if (state > TaskState.RUNNING) {
            return success
        }

        // Only a task still at or before INQUEUE adjusts pool counters. A RUNNING task is marked
        // canceled without touching them.
        if (state <= TaskState.INQUEUE) {
            PoolRegistry.getPool(
                if (poolName == currentPoolName) {
                    poolName
                } else {
                    currentPoolName
                }
            )?.let {
                when (it) {
                    is LightThreadPoolExecutor -> {
                        it.extraCount.incrementAndGet()
                        it.queuedCount.decrementAndGet()
                    }

                    is CountingScheduledPool -> {
                        it.canceledCount.incrementAndGet()
                    }
                }
            }
        }

        if (success) {
            state = TaskState.CANCELED

            PoolRegistry.getPool(currentPoolName)?.let {
                it.remove(this)
            }

            if (source is TaskBody) {
                source.execute()
            }

            TaskRegistry.unregister(taskId)
        }
        return success
    }

    /**
     * Marks the task queued and stamps the enqueue time and the current queue length of the
     * submitting pool (poolName, not currentPoolName). queueSize is -1 when the pool is missing or
     * of another type.
     */
    fun updateQueueSize() {
        state = TaskState.INQUEUE
        with(taskInfo) {
            enqueueNanos = System.nanoTime()
            queueSize = PoolRegistry.getPool(poolName)
                ?.let { pool ->
                    when (pool) {
                        is LightThreadPoolExecutor -> {
                            pool.workQueue
                        }

                        is CountingScheduledPool -> {
                            pool.getQueue()
                        }

                        else -> null
                    }
                }?.size ?: -1
        }
    }

    override fun run() {
        synchronized(this) {
            // The check and the switch to RUNNING share the task lock, so only the first caller
            // runs the body. Later callers just clear the timeout callback.
            if (state >= TaskState.RUNNING) {
                // Already started or finished elsewhere
                TaskDefaults.mainHandler.removeCallbacks(timeoutCallback)
                return
            }
            state = TaskState.RUNNING
        }

        val startTime = SystemClock.uptimeMillis()
        runTask()
        // cost is the uptime of runTask in milliseconds: started at 5000 and ended at 5120 gives
        // 120.
        val cost = (SystemClock.uptimeMillis() - startTime).toInt()

        // record task execute time
        synchronized(TaskReporter) {
            if (TaskDefaults.isEnabled() && TaskReporter.isValidPoolName(poolName)) {
                // Times are kept per pool, then per task name. Each name gets a BoundedList on
                // first use, and the TaskReporter lock guards both maps.
                val poolTimes = TaskReporter.taskExeTimeMap.getOrPut(poolName) { HashMap() }
                val times = poolTimes[taskName] ?: BoundedList<Int>(300).also { poolTimes[taskName] = it }
                times.add(cost)
            }
        }

        // 释放对task的引用
        TaskDefaults.mainHandler.removeCallbacks(timeoutCallback)
    }

    open fun runTask() {
        super.run()
    }

    @Synchronized
    final override fun set(v: V) {
        // state becomes COMPLETE before super.set, so a thread woken in get() already sees the
        // final state.
        state = TaskState.COMPLETE
        TaskDefaults.mainHandler.removeCallbacks(timeoutCallback)
        super.set(v)

        // Only tasks built from a callable keep the value; runnable tasks leave result as it was.
        if (storeResult) {
            result = v
        }

        // 不阻塞当前线程池线程执行，主线程回调
        if (!NetworkWarmup.done && postResultOnMain) {
            val wrapper = androidx.activity.f(this, 16)
            if (Looper.getMainLooper() == Looper.myLooper()) { // 主线程不进入handler
                wrapper.run()
            } else {
                ThreadHelper.mainHandler.post(wrapper)
            }
        }
        TaskRegistry.unregister(taskId)
    }

    public override fun setException(t: Throwable) {
        super.setException(t)

        TaskDefaults.mainHandler.removeCallbacks(timeoutCallback)
        state = TaskState.EXCEPTION
        result = t
        TaskRegistry.unregister(taskId)
        val sink = TaskDefaults.sink

        PoolRegistry.getPool(poolName)?.onTaskException()

        Log.e("TaskThread", "------------- error ------------->  XYBaseTask.handleExceptionDefault, throwable = ${ThreadHelper.describe(t)}")

        // In strict mode the wrapped exception propagates out of setException, which
        // FutureTask.run calls, so the sink is not flushed.
        if (NetworkWarmup.strictMode) {
            throw RuntimeException("线程池任务发生异常, taskName = ${taskName}, threadPoolName= $poolName", t)
        }
        if (sink != null) {
            ThreadPoolTaskException(
                "线程池任务发生异常, taskName = ${taskName}, threadPoolName= $poolName, 异常类型为${t::class.java.canonicalName}",
                t
            )
            sink.flush()
        }
    }
}
