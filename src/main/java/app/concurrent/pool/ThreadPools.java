/*
 * Provides two shared executors: a general pool with a maximum of 8 threads and a scheduler with 5
 * core threads. runAllAndWait runs a batch of tasks on the general pool and blocks the caller
 * until the non-null ones are done. The general pool's core size depends on BoolFlag at class
 * load: 0 when the flag is set, otherwise 8. The flag is read only once, so changing it after
 * ThreadPools loads has no effect.
 */
package app.concurrent.pool;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.config.NamedThreadFactory;

public final class ThreadPools {
    public static final ThreadPoolExecutor executor;
    public static final ScheduledExecutorService scheduledExecutor;

    /**
     * The latch is sized to the count of non-null tasks. Null entries are still submitted, but
     * wrapped without the latch. With no non-null tasks the count is 0, so await returns at once.
     * Any failure, including an interrupted await or a null array, is rethrown unchecked.
     */
    public static void runAllAndWait(Runnable... runnables) {
        try {
            // Both passes use this copy, so they see the same tasks even if the caller's array
            // changes in between.
            Runnable[] runnablesCopy = Arrays.copyOf(runnables, runnables.length);
            int taskCount = 0;
            for (Runnable runnable : runnablesCopy) {
                if (runnable != null) {
                    taskCount++;
                }
            }
            CountDownLatch countDownLatch = new CountDownLatch(taskCount);
            for (Runnable runnable : runnablesCopy) {
                executor.execute(new LatchCountDownRunnable(runnable, runnable == null ? null : countDownLatch));
            }
            countDownLatch.await();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        if (BoolFlag.flag.get()) {
            executor = new ThreadPoolExecutor(0, 8, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(1));
        } else {
            executor = new ThreadPoolExecutor(8, 8, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(1));
        }
        scheduledExecutor = Executors.newScheduledThreadPool(5, new NamedThreadFactory(2));
    }
}
