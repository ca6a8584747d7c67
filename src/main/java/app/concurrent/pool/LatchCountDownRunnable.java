package app.concurrent.pool;

import java.util.concurrent.CountDownLatch;

/**
 * One task of ThreadPools.runAllAndWait: runs the task, then counts the latch down.
 */
public final class LatchCountDownRunnable implements Runnable {
    public final Runnable task;
    public final CountDownLatch latch;

    public LatchCountDownRunnable(Runnable task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // The latch is counted down only when task.run returns normally. If the task
        // throws, countDown is skipped and any thread waiting on the latch stays blocked.
        this.task.run();
        this.latch.countDown();
    }
}
