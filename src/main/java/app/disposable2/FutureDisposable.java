/*
 * Holds the Future of a scheduled task in an atomic reference so the task is cancelled at most
 * once. FINISHED and DISPOSED act as terminal markers and are compared by identity.
 */
package app.disposable2;

import app.disposable.Disposable;

import functions.EmptyActions;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {

  public static final FutureTask<Void> FINISHED;
  public static final FutureTask<Void> DISPOSED;

  public Thread runner;
  public final Runnable task;

  static {
    // These are two distinct no-op tasks, so each marker is equal only to itself.
    FINISHED = new FutureTask<>(EmptyActions.EMPTY_RUNNABLE, null);
    DISPOSED = new FutureTask<>(EmptyActions.EMPTY_RUNNABLE, null);

  }

  public FutureDisposable(Runnable task) {
    this.task = task;
  }

  public final void setFuture(Future<?> future) {
    while (true) {
      Future<?> cur = get();
      if (cur == FINISHED) {
        return;
      }
      if (cur == DISPOSED) {
        // A future arriving after dispose is cancelled at once. Interruption is skipped when the
        // caller is the runner thread, so a task never interrupts itself.
        future.cancel(runner != Thread.currentThread());
        return;
      }
      if (compareAndSet(cur, future)) {
        return;
      }
    }
  }

  @Override final public void dispose() {
    Future<?> cur = get();
    if (cur == FINISHED || cur == DISPOSED) {
      return;
    }
    // If a racing call changed the value first, dispose gives up without retrying. With no future
    // set yet, it only marks DISPOSED, and setFuture later cancels the incoming future.
    if (!compareAndSet(cur, DISPOSED) || cur == null) {
      return;
    }
    cur.cancel(runner != Thread.currentThread());
  }

  @Override final public boolean isDisposed() {
    Future<?> cur = get();
    return cur == FINISHED || cur == DISPOSED;
  }

}
