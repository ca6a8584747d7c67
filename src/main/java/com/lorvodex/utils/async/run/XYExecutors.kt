/*
 * Builds ThreadPoolExecutor instances from loose settings. It clamps the sizes, names each worker
 * thread and sets its priority, and wraps the rejection policy so that a callback first sees a
 * snapshot of the pool's queued and running work.
 */
package com.lorvodex.utils.async.run

import com.lorvodex.utils.async.conts.PolicyType
import com.lorvodex.utils.async.run.task.RunnableElement
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Pools for SDKs that manage their own threads.
 */
object XYExecutors {

    /**
     * A pool of [core]..[max] threads named "<name>-<n>" at [priority], over [queue]. When it is
     * full, [onReject] gets the task, the pool, the queued tasks and the running ones (by
     * thread), then [policy] applies.
     */
    @JvmStatic
    fun newCustomThreadPool(
        core: Int,
        max: Int,
        queue: BlockingQueue<Runnable>,
        keepAliveSeconds: Int,
        name: String,
        allowCoreThreadTimeOut: Boolean,
        priority: XYThreadPriority,
        isDaemon: Boolean,
        policy: PolicyType,
        onReject: ((Runnable, ThreadPoolExecutor, List<RunnableElement>, List<RunnableElement>) -> Unit)?,
    ): ExecutorService {
        // Starts at 1, so threads are named name-1, name-2 and so on; running() finds them by that
        // prefix.
        val count = AtomicInteger(1)
        val factory = ThreadFactory { r ->
            Thread({
                // Set inside the new thread because setThreadPriority(int) changes the calling
                // thread.
                android.os.Process.setThreadPriority(priority.priority)
                r.run()
            }, name + "-" + count.getAndIncrement()).apply { this.isDaemon = isDaemon }
        }
        val handler = RejectedExecutionHandler { r, executor ->
            onReject?.invoke(r, executor, queued(executor), running(executor, name))
            when (policy) {
                PolicyType.ABORT -> throw RejectedExecutionException("Task $r rejected from $name")
                PolicyType.DISCARD -> Unit
                // On a shut-down pool, DISCARD_OLDEST and CALLER_RUNS drop the task without
                // running it.
                PolicyType.DISCARD_OLDEST -> if (!executor.isShutdown) {
                    executor.queue.poll()
                    executor.execute(r)
                }
                PolicyType.CALLER_RUNS -> if (!executor.isShutdown) r.run()
            }
        }
        // ThreadPoolExecutor rejects a negative core, a max below core or a max of 0, so these are
        // clamped. Core -2 with max 0 becomes 0 and 1; core 4 with max 2 becomes 4 and 4.
        val coreSize = core.coerceAtLeast(0)
        val pool = ThreadPoolExecutor(
            coreSize, max.coerceAtLeast(coreSize.coerceAtLeast(1)),
            keepAliveSeconds.toLong().coerceAtLeast(0), TimeUnit.SECONDS, queue, factory, handler
        )
        // allowCoreThreadTimeOut(true) throws when the keep-alive is 0, so it is turned on only
        // for a positive one.
        if (allowCoreThreadTimeOut && keepAliveSeconds > 0) {
            pool.allowCoreThreadTimeOut(true)
        }
        return pool
    }

    private fun queued(executor: ThreadPoolExecutor): List<RunnableElement> =
        executor.queue.map { RunnableElement(it.toString(), null, 0L, false, 0L, false, null) }

    /**
     * Only threads in the RUNNABLE state count, so idle workers waiting on the queue are left out.
     */
    private fun running(executor: ThreadPoolExecutor, name: String): List<RunnableElement> =
        Thread.getAllStackTraces().keys
            .filter { it.name.startsWith("$name-") && it.state == Thread.State.RUNNABLE }
            .map { RunnableElement(it.name, it.priority.toString(), 0L, true, 0L, false, null) }
}
