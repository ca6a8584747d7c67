/*
 * Builds two thread pools with different limits, each with its own AutoAdaptRejectHandler, rejects
 * one task on each, then advances the looper of LightExecutor's internal handler thread so the
 * restores posted by those rejections run, and checks each pool returns to its own limits.
 */
package com.lorvodex.thread_lib.reject_policy

import android.app.Application
import com.lorvodex.thread_lib.data_structure.BoundedPriorityBlockingQueue
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.utils.async.LightExecutor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.Executors

/**
 * A rejection widens a pool's limits, and the delayed restore brings that pool back to its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoAdaptRejectHandlerTest {

    /**
     * Core size 1 and keep-alive 0; both pools pass the same 16 and 100 to their handlers, so any
     * difference in outcome comes only from each pool's own limits.
     */
    private fun pool(name: String, maxPool: Int, maxQueue: Int) = LightThreadPoolExecutor<Runnable>(
        name, 1, maxPool, 0L, BoundedPriorityBlockingQueue(maxQueue, LightThreadPoolExecutor.mTaskEnqueueCallback),
        Executors.defaultThreadFactory(), AutoAdaptRejectHandler(name, 16, 100)
    )

    @Test
    fun twoPoolsAreEachRestoredToTheirOwnLimits() {
        val first = pool("adapt-first", 2, 20)
        val second = pool("adapt-second", 6, 40)
        first.rejectedExecutionHandler.rejectedExecution(Runnable {}, first)
        second.rejectedExecutionHandler.rejectedExecution(Runnable {}, second)
        // One rejection raises the second pool's maximum from 6 to 10; the first pool's widened
        // value is not checked.
        assertEquals(10, second.maximumPoolSize)
        // Six seconds of looper time lets the delayed restores run; if one restore wrote the other
        // pool's limits, one of the checks below would fail.
        shadowOf(LightExecutor.internalThreadHandler.looper).idleFor(Duration.ofSeconds(6))
        assertEquals(2, first.maximumPoolSize)
        assertEquals(6, second.maximumPoolSize)
        // The queue bound is restored as well as the thread maximum.
        assertEquals(40, second.getMaxQueueSize())
    }
}
