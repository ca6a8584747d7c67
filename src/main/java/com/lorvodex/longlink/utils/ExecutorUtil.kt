/*
 * Runs all tasks on one shared scheduler thread, so tasks never overlap. post without a delay
 * drops the Future, so a task's exception stays inside it. The periodic post waits period
 * milliseconds after each run ends.
 */
package com.lorvodex.longlink.utils

import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal object ExecutorUtil {
    private val executors = Executors.newSingleThreadScheduledExecutor()

    fun post(runnable: Runnable) {
        executors.submit(runnable)
    }

    fun submit(runnable: Runnable): Future<*> {
        return executors.submit(runnable)
    }

    fun post(runnable: Runnable, delay: Long): ScheduledFuture<*> {
        return executors.schedule(runnable, delay, TimeUnit.MILLISECONDS)
    }

    fun post(runnable: Runnable, delay: Long, period: Long) {
        executors.scheduleWithFixedDelay(runnable, delay, period, TimeUnit.MILLISECONDS)
    }
}
