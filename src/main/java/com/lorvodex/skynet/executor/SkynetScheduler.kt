/*
 * Adapts an Executor to RxJava's Scheduler for immediate tasks only, while worker, delayed and
 * periodic scheduling throw UnsupportedOperationException. Each task is wrapped in a
 * BooleanRunnable stamped with the submit time. It is handed with its priority to an
 * XhsNetExecutor, unless the throttler intercepts it, or else to a plain executor. The wrapper is
 * then returned as the caller's Disposable.
 */
package com.lorvodex.skynet.executor

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvodex.skynet.Skynet
import com.lorvodex.utils.annotation.TryCatchReviewed
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import java.lang.reflect.Type
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

internal class SkynetScheduler(
    private val responseType: Type?,
    private val gson: Gson?,
    private val executor: Executor,
    private val priority: Int,
    private val networkCallThrottler: NetworkCallThrottler? = null
) : Scheduler() {
    override fun createWorker(): Scheduler.Worker {
        throw UnsupportedOperationException("have not supported .")
    }

    @TryCatchReviewed
    override fun scheduleDirect(run: Runnable): Disposable {
        return try {
            val runnable = BooleanRunnable(run, priority, System.currentTimeMillis())
            when (executor) {
                is XhsNetExecutor -> {
                    // Snapshot of the executor's extra-thread count at submit time, which is
                    // written to the thread's metric when the task runs.
                    runnable.setExtralThreadNumBefore(executor.getAtomicExtralThreadNum())
                    // When maybeThrottle returns true, the task is not passed to execute here.
                    if (networkCallThrottler == null || !networkCallThrottler.maybeThrottle(runnable, priority, executor)) {
                        executor.execute(runnable, priority)
                    }
                }
                else -> {
                    executor.execute(runnable)
                }
            }
            // The returned adapter is discarded; the call only looks up the Gson adapter for the
            // response type, and only when the cold-launch flag is true.
            if (true == Skynet.skynetConfig.coldLaunchConfig?.callerGsonAdapterLabEnable) {
                responseType?.let {
                    gson?.getAdapter(TypeToken.get(responseType))
                }
            }
            runnable
        } catch (e: RejectedExecutionException) {
            // A rejected task goes to RxJava's global error handler, and an already-disposed
            // placeholder is returned instead of the wrapper.
            io.reactivex.plugins.RxJavaPlugins.onError(e)
            EmptyDisposable.INSTANCE
        }
    }

    override fun schedulePeriodicallyDirect(run: Runnable, initialDelay: Long, period: Long, unit: TimeUnit): Disposable {
        throw UnsupportedOperationException("haven not supported .")
    }

    override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
        throw UnsupportedOperationException("have not supported .")
    }
}
