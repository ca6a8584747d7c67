/*
 * Adapts a FutureTask to the ScheduledFuture interface, delegating run, cancellation, completion
 * checks and result retrieval to the wrapped task. It carries no delay or ordering, so both
 * Delayed methods throw and it cannot be sorted or queried by delay. Callers can only run it and
 * wait on its result.
 */
package executors;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledFutureTask<V> implements RunnableFuture<V>, ScheduledFuture<V> {
    /**
     * Holds the outcome, and every Future method reads it, so the result and the cancellation
     * state live only here.
     */
    public final FutureTask<V> task;

    public ScheduledFutureTask(Callable callable) {
        this.task = new FutureTask<>(callable);
    }

    @Override // java.util.concurrent.Delayed
    public final int compareTo(Delayed delayed) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.task.isDone();
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean z) {
        return this.task.cancel(z);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.task.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final V get() throws InterruptedException, ExecutionException {
        return this.task.get();
    }

    @Override // java.util.concurrent.Runnable
    public final void run() {
        this.task.run();
    }

    @Override // java.util.concurrent.Future
    public final V get(long j, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.task.get(j, unit);
    }

    /**
     * get returns obj once the runnable completes normally, as FutureTask does for a runnable
     * built with a given result.
     */
    public ScheduledFutureTask(Runnable runnable, Object obj) {
        this.task = new FutureTask<>(runnable, (V) obj);
    }
}
