package com.lorvodex.thread_lib.thread_pool

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor

/**
 * Pool factories of the thread library (the app's own pools are in XYThreadPools).
 */
object XYExecutors {
    /**
     * A fixed pool of coreThreadPoolSize threads over an unbounded queue; it is not registered
     * with XYThreadPools. Only for tests.
     */
    @JvmStatic
    fun newFixedThreadPoolOnlyForTest(threadPoolName: String, coreThreadPoolSize: Int): LightThreadPoolExecutor<Runnable> {
        return LightThreadPoolExecutor(
            threadPoolName, coreThreadPoolSize, coreThreadPoolSize, 0L,
            LinkedBlockingQueue<Runnable>(),
            XYThreadPools.DefaultThreadFactory(threadPoolName, Thread.NORM_PRIORITY),
            ThreadPoolExecutor.AbortPolicy()
        )
    }
}
