/*
 * Single process-wide holder, built in the static initialiser, for an app-supplied shared executor
 * and a ten-thread pool.
 */
package app.dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public static final ThreadPools instance;
    public final Executor sharedExecutor;
    public final ThreadPoolExecutor threadPool;

    static {
        ThreadPools instanceLocal = new ThreadPools();
        instance = instanceLocal;
    }

    public ThreadPools() {
        Executor executorCreated = AppGlobals.createExecutor();
        this.sharedExecutor = executorCreated;
        // Core and maximum size are both 10, so once ten threads are busy the unbounded queue
        // holds further tasks instead of new threads being added.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                10,
                10,
                1L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue()
        );
        // Lets even core threads exit after one idle second, so an unused pool keeps no threads
        // alive.
        executor.allowCoreThreadTimeOut(true);
        this.threadPool = executor;
    }
}
