/*
 * Forwards TaskState results to an Executor, and the mode decides which results are forwarded:
 * mode 0 only unfinished tasks, mode 1 only finished ones, and any other mode every task. The
 * FileCacheWrapper constructor always uses mode 2, while the ActivityGate constructor takes the
 * mode from its caller.
 */
package app.dispatch;

import com.google.common.util.concurrent.z;
import java.util.concurrent.Executor;
import media.cache.ActivityGate;
import media.cache.FileCacheWrapper;

public final class ResultDispatcher implements ResultListener2 {
    public final int mode;
    public final Object lock;
    public final Object callback;
    public final Executor executor;

    public ResultDispatcher(Executor executor, FileCacheWrapper callback) {
        this.mode = 2;
        this.lock = new Object();
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void onResult(TaskState taskState) {
        switch (this.mode) {
            case 0:
                if (taskState.isDone()) {
                    return;
                } else {
                    // The empty synchronized block takes and releases the task's lock, so dispatch
                    // waits for any thread that currently holds it.
                    synchronized (taskState.lock) {
                    }
                    // Posts a z tagged 4 that carries this dispatcher and the task.
                    this.executor.execute(new z(4, this, false, taskState));
                    return;
                }
            case 1:
                if (taskState.isDone()) {
                    synchronized (taskState.lock) {
                    }
                    this.executor.execute(new z(5, this, false, taskState));
                    return;
                }
                return;
            default:
                this.executor.execute(new z(2, this, false, taskState));
                return;
        }
    }

    /**
     * Both branches set the fields the same way, so only the stored mode differs between
     * instances.
     */
    public ResultDispatcher(Executor executor, ActivityGate callback, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.lock = new Object();
                this.callback = callback;
                this.executor = executor;
                break;
            default:
                this.lock = new Object();
                this.callback = callback;
                this.executor = executor;
                break;
        }
    }
}
