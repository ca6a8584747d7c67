/*
 * Runs submitted tasks one at a time, in submission order, on a single shared background thread.
 */
package app.longlink;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskScheduler {

    public static final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor();

    public static void submit(Runnable task) {
        executor.submit(task);
    }
}
