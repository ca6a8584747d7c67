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
        // The latch is counted down whether task.run returns normally or throws,
        // so a thread waiting on the latch is always released.
        try {
            this.task.run();
        } finally {
            this.latch.countDown();
        }
    }
}
