/*
 * An ExecutorService that runs each command synchronously on the calling thread and holds no
 * queue, so its lifecycle methods report nothing pending and shutdown changes no state. The
 * inherited submit and invoke methods build their futures and pass them to execute, so those calls
 * finish the work before returning.
 */
package executors;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

public final class DirectExecutorService extends AbstractExecutorService {
    public static final DirectExecutorService INSTANCE = new DirectExecutorService();

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final List<Runnable> shutdownNow() {
        // Nothing is ever queued, so there are no tasks to hand back.
        return Collections.emptyList();
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return false;
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return false;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        // Exceptions thrown by run propagate directly to the caller of execute.
        command.run();
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long j, TimeUnit unit) throws InterruptedException {
        return true;
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final void shutdown() {
    }
}
