/*
 * Wraps an executor in a QueueingExecutor with an unbounded LinkedBlockingQueue and synchronizes
 * execute on this instance, so concurrent submissions enter the parent one at a time.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public final class SerialExecutor extends QueueingExecutor implements ExecutorService {
    public SerialExecutor(Executor executor) {
        super(executor, new LinkedBlockingQueue());
    }

    @Override // executors.QueueingExecutor, java.util.concurrent.ExecutorService, java.util.concurrent.Executor
    public final synchronized void execute(Runnable command) {
        super.execute(command);
    }
}
