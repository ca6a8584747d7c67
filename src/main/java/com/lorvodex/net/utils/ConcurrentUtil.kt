/*
 * Runs background work on a shared ThreadPoolExecutor and keeps a separate five-thread scheduled
 * pool; either pool can be replaced through the setters. The pool's shape is chosen once, when the
 * object is first initialized, from NetworkExpUtils.netInitExp. batchRunWithBlock hands every
 * runnable to the shared pool and blocks the caller on a latch until each one has finished.
 */
package com.lorvodex.net.utils

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ConcurrentUtil {
    /**
     * With the flag set, the pool has no core threads, so an idle pool drops all of its threads
     * after 60 seconds.
     */
    var executors: Executor = if (NetworkExpUtils.netInitExp.get()) {
        ThreadPoolExecutor(
            0, 8,
            60L, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            ThreadFactory { newExecutorThread(it) }
        )
    } else {
        // Core size equals max size, and keep-alive applies only to non-core threads, so these
        // eight threads never time out.
        ThreadPoolExecutor(
            8, 8,
            60L, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            ThreadFactory { newExecutorWorkerThread(it) }
        )
    }
    /**
     * Used for delayed or periodic work and replaced only through setScheduleService.
     */
    var schedules: ScheduledExecutorService =
        Executors.newScheduledThreadPool(5, ThreadFactory { newScheduleThread(it) })

    private fun newScheduleThread(runnable: Runnable) =
        Thread(runnable, "Skynet-schedules")

    private fun runAndCountDown(runnable: Runnable, latch: CountDownLatch) {
        // countDown runs whether run returns or throws, so the batch caller is always released.
        try {
            runnable.run()
        } finally {
            latch.countDown()
        }
    }

    private fun newExecutorThread(runnable: Runnable) = Thread(runnable, "Skynet-executors")

    private fun newExecutorWorkerThread(runnable: Runnable) =
        Thread(runnable, "Skynet-executors")

    fun batchRunWithBlock(vararg runnable: Runnable) {
        runnable.run {
            // There is one count per runnable; calling with no runnables makes a zero latch, so
            // await returns at once.
            val countDownLatch = CountDownLatch(size)
            forEach { executors.execute { runAndCountDown(it, countDownLatch) } }
            // An exception thrown by a runnable stays on its pool thread and does not reach this
            // caller.
            countDownLatch.await()
        }
    }

    fun execute(runnable: Runnable) = executors.execute(runnable)

    /**
     * This pool is then used by both execute overloads and by batchRunWithBlock; this code does
     * not shut down the previous pool.
     */
    fun setExecutorService(executors: Executor) {
        this.executors = executors
    }

    fun setScheduleService(executors: ScheduledExecutorService) {
        schedules = executors
    }

    fun execute(runnable: () -> Unit) = executors.execute { runnable.invoke() }
}
