/*
 * Adapts a plain Executor to the dispatcher and delayed-scheduling contracts of
 * ThrottlingScheduler and EntryRegistry. Immediate work goes straight to the executor, while timed
 * work uses the executor's own scheduling only when it is a ScheduledExecutorService and otherwise
 * goes to OperatorHelperD.INSTANCE. The three task paths handle a RejectedExecutionException the
 * same way: they cancel the job stored under FlowKey.KEY in the context, with the rejection as
 * cause, then hand the work to a fallback. Dispatchers are equal when they wrap the same executor
 * instance.
 */
package app.dispatch4;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import coroutine.CoroutineScopeHolder;
import reflection.ExecutorReflection;

public final class ExecutorDispatcher extends ThrottlingScheduler implements EntryRegistry {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method method = ExecutorReflection.policyMethod;
        try {
            ScheduledThreadPoolExecutor pool = null;
            // Only a ScheduledThreadPoolExecutor gets the reflected policy call; other executors
            // are left as they are.
            if (executor instanceof ScheduledThreadPoolExecutor) {
                pool = (ScheduledThreadPoolExecutor) executor;
            }
            // Best effort: apply the reflected policy setter to scheduled pools.
            if (pool != null) {
                Method method2 = ExecutorReflection.policyMethod;
                if (method2 != null) {
                    // A null method skips the call, and the catch below swallows any Throwable
                    // from the reflective invoke, so this block cannot make construction fail.
                    method2.invoke(pool, Boolean.TRUE);
                }
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void close() {
        Executor executor = this.executor;
        ExecutorService service = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        // A bare Executor has no lifecycle, so close leaves it running. shutdown lets queued tasks
        // finish but refuses new submissions, which then take the rejection path.
        if (service != null) {
            service.shutdown();
        }
    }

    @Override
    public final void dispatch(CoroutineScopeHolder context, Runnable runnable) {
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            CancellationException cancellationException = new CancellationException("The task was rejected");
            cancellationException.initCause(e);
            // The job is cancelled before the task reaches the fallback; a context without a
            // FlowKey entry goes straight to the fallback.
            CancellableTask task = (CancellableTask) context.get(FlowKey.KEY);
            if (task != null) {
                task.cancel(cancellationException);
            }
            // The rejected runnable still runs, through DispatcherPool.fallback, so a rejection
            // does not drop the work.
            DispatcherPool.fallback.dispatch(context, runnable);
        }
    }

    @Override // app.dispatch4.EntryRegistry
    public final void scheduleResumeAfterDelay(long delayMillis, CancellableContinuation2 cancellableContinuation2) {
        Executor executor = this.executor;
        ScheduledExecutorService service = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture<?> schedule = null;
        if (service != null) {
            tasks.IndexedRunnable resumeTask = new tasks.IndexedRunnable(1, this, cancellableContinuation2);
            CoroutineScopeHolder context = cancellableContinuation2.context;
            try {
                // schedule stays null when the executor cannot schedule or rejects the task. Both
                // cases fall through to OperatorHelperD below, and a rejection also cancels the
                // job.
                schedule = service.schedule(resumeTask, delayMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                CancellableTask task = (CancellableTask) context.get(FlowKey.KEY);
                if (task != null) {
                    task.cancel(cancellationException);
                }
            }
        }
        if (schedule != null) {
            // On success the ScheduledFuture is wrapped in AnimEndListener and passed to the
            // continuation's cancellation callback, so that callback holds the pending future.
            cancellableContinuation2.invokeOnCancellation(new AnimEndListener(schedule, 0));
        } else {
            OperatorHelperD.INSTANCE.scheduleResumeAfterDelay(delayMillis, cancellableContinuation2);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Comparing the executor by identity matches hashCode's identityHashCode, so equals and
        // hashCode stay consistent for two dispatchers over one executor.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final CryptoUtils invokeOnTimeout(long delayMillis, PlayerItem playerItem, CoroutineScopeHolder context) {
        Executor executor = this.executor;
        ScheduledExecutorService service = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture<?> schedule = null;
        if (service != null) {
            try {
                schedule = service.schedule(playerItem, delayMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                CancellableTask task = (CancellableTask) context.get(FlowKey.KEY);
                if (task != null) {
                    task.cancel(cancellationException);
                }
            }
        }
        // Same rule as scheduleResumeAfterDelay: a null schedule sends the timeout to
        // OperatorHelperD, and otherwise HistoryContentFactory wraps the future as the returned
        // handle.
        if (schedule != null) {
            return new HistoryContentFactory(schedule);
        }
        return OperatorHelperD.INSTANCE.invokeOnTimeout(delayMillis, playerItem, context);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }
}
