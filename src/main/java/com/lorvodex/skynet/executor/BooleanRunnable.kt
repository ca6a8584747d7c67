/*
 * Wraps a Runnable so that RxJava can cancel it as a Disposable, sort it by priority and time it.
 * When run, it records the wait since creation into ThreadContext, then runs the wrapped task
 * unless it has been disposed.
 */
package com.lorvodex.skynet.executor

import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class BooleanRunnable(private val actual: Runnable, private val priority: Int, private val start: Long) : AtomicBoolean(), Runnable, Disposable, Comparable<BooleanRunnable> {

    private var extralThreadNumBefore = -1

    override fun dispose() {
        lazySet(true)
    }

    override fun isDisposed(): Boolean = get()

    @TryCatchReviewed
    override fun run() {
        // Recorded before the disposed check, so even a cancelled task overwrites this thread's
        // scheduling metric.
        ThreadContext.setSchedulerDuration(start, System.currentTimeMillis(), priority, extralThreadNumBefore)
        try {
            if (!get()) {
                actual.run()
            }
        } catch (e: Throwable) {
            XHSLog.d("BooleanRunnable", "BooleanRunnable run catch exception.", e)
            throw e
        } finally {
            // Marks the task done, so isDisposed reports true after any run, whether it finished
            // or threw.
            lazySet(true)
        }
    }

    fun setExtralThreadNumBefore(num: Int) {
        extralThreadNumBefore = num
    }

    override fun compareTo(other: BooleanRunnable): Int {
        // Higher priority sorts first: with this at 3 and other at 1, the result is -2.
        return other.priority - priority
    }
}
