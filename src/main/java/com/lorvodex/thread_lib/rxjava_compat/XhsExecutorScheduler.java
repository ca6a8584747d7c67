/*
 * Adapts a plain Executor to an RxJava Scheduler. Immediate direct tasks are wrapped in a
 * disposable and handed to the executor, optionally renamed and traced with the caller found on
 * the scheduling stack. Delayed and periodic tasks use the executor's own timing when it is a
 * ScheduledExecutorService; otherwise the shared single-thread HELPER waits out the delay and then
 * submits immediately. Workers serialize their tasks through a queue that one drain at a time
 * empties on the executor, and they track interruptible and timed tasks so that disposing the
 * worker cancels them.
 */
package com.lorvodex.thread_lib.rxjava_compat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.disposables.SequentialDisposable;

import com.lorvodex.thread_lib.monitor.TaskCreateInfo;
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor;
import com.lorvodex.thread_lib.utils.XhsThreadLog;
import com.lorvodex.utils.async.LightExecutor;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.queue.MpscLinkedQueue;

import io.reactivex.Scheduler;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;

import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler wrapping around standard non-scheduled Executor and ExecutorService instances.
 *
 */
public final class XhsExecutorScheduler extends Scheduler {

    /**
     * Wraps an Executor and provides Worker services over it.
     */
    public static final class ExecutorWorker extends Scheduler.Worker implements Runnable {
        final Executor executor;

        /**
         * Any thread may offer in schedule, while only the single active drain in run polls.
         */
        final MpscLinkedQueue<Runnable> queue;

        /**
         * Once true it stays true; schedule then returns EmptyDisposable, and the drain clears the
         * queue and exits.
         */
        volatile boolean disposed;

        /**
         * Counts schedule calls the drain has not yet accounted for; only the call that moves it
         * from 0 submits this worker to the executor, so at most one drain runs at a time.
         */
        final AtomicInteger wip = new AtomicInteger();

        /**
         * Holds interruptible and delayed tasks so that dispose() can cancel every one still
         * pending; each is removed again when it completes.
         */
        final CompositeDisposable tasks = new CompositeDisposable();

        final boolean interruptibleWorker;
        /**
         * When this is non-null and the executor is a LightThreadPoolExecutor, submissions go
         * through its overloads that take this info.
         */
        final TaskCreateInfo taskCreateInfo;

        public ExecutorWorker(Executor executor, boolean interruptibleWorker, TaskCreateInfo taskCreateInfo) {
            this.executor = executor;
            this.queue = new MpscLinkedQueue<Runnable>();
            this.interruptibleWorker = interruptibleWorker;
            this.taskCreateInfo = taskCreateInfo;
        }

        @NonNull
        @Override
        public Disposable schedule(@NonNull Runnable run) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ObjectHelper.requireNonNull(run, "run is null");

            Disposable task;

            // Only interruptible tasks are registered in tasks; a disposed BooleanRunnable is just
            // skipped when the drain reaches it.
            if (interruptibleWorker) {
                task = new InterruptibleRunnable(run, tasks);
                tasks.add(task);
            } else {
                task = new BooleanRunnable(run);
            }

            queue.offer((Runnable) task);

            // Example: three schedule calls before the drain starts move wip from 0 to 1 (submit),
            // then to 2 and to 3; one drain runs all three queued tasks.
            if (wip.getAndIncrement() == 0) {
                try {
                if (taskCreateInfo != null && executor instanceof LightThreadPoolExecutor){
                    ((LightThreadPoolExecutor) executor).execute(this, taskCreateInfo);
                }else {
                    executor.execute(this);
                }
                } catch (RejectedExecutionException ex) {
                    // A rejected submission disposes the whole worker: queued tasks are dropped
                    // and the error goes to the RxJava error handler.
                    disposed = true;
                    queue.clear();
                    io.reactivex.plugins.RxJavaPlugins.onError(ex);
                    return EmptyDisposable.INSTANCE;
                }
            }

            return task;
        }

        @SuppressWarnings("FutureReturnValueIgnored")
        @NonNull
        @Override
        public Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
            if (delay <= 0) {
                return schedule(run);
            }

            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // timed is returned to the caller and starts out holding first; until the delay ends,
            // disposing timed disposes first, which will hold sr, and afterwards SequentialDispose
            // swaps in the disposable of the task queued on this worker.
            final SequentialDisposable first = new SequentialDisposable();
            final SequentialDisposable timed = new SequentialDisposable(first);

            ObjectHelper.requireNonNull(run, "run is null");

            // When sr fires it does not run the task itself but queues it through schedule(run),
            // so delayed tasks still run in order with the worker's other tasks and on the
            // executor.
            ScheduledRunnable sr = new ScheduledRunnable(new SequentialDispose(timed, run), tasks);
            tasks.add(sr);

            if (executor instanceof ScheduledExecutorService) {
                try {
                    Future<?> future = ((ScheduledExecutorService)executor).schedule((Callable)sr, delay, unit);
                    sr.setFuture(future);
                } catch (RejectedExecutionException ex) {
                    disposed = true;
                    io.reactivex.plugins.RxJavaPlugins.onError(ex);
                    return EmptyDisposable.INSTANCE;
                }
            } else {

                // The executor cannot wait, so HELPER waits and then runs sr; DisposeOnCancel lets
                // the cancellation of sr dispose that HELPER task.
                Disposable d = HELPER.scheduleDirect(sr, delay, unit);
                sr.setFuture(new DisposeOnCancel(d));
            }

            // If timed was disposed before this point, first is already DISPOSED and replace
            // disposes sr on arrival.
            DisposableHelper.replace(first, sr);

            return timed;
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                tasks.dispose();

                // A zero wip means no drain is active, so the queue is cleared here; otherwise the
                // running drain sees disposed and clears it.
                if (wip.getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // missed is how many wip increments this pass covers; a result of 0 from subtracting
            // it means no schedule arrived meanwhile. E.g. with wip at 3 after one pass,
            // addAndGet(-1) gives 2, the next pass finds the queue empty, addAndGet(-2) gives 0
            // and the loop ends.
            int missed = 1;
            final MpscLinkedQueue<Runnable> q = queue;

            for (;;) {

                if (disposed) {
                    q.clear();
                    return;
                }

                for (;;) {
                    Runnable run = q.poll();
                    if (run == null) {
                        break;
                    }

                    run.run();

                    // Checked after each task, so a task that disposes its worker stops the
                    // remaining ones from running.
                    if (disposed) {
                        q.clear();
                        return;
                    }
                }
                if (disposed) {
                    q.clear();
                    return;
                }

                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * The AtomicInteger value is the state: READY to RUNNING to FINISHED on a normal run,
         * READY to INTERRUPTED when disposed before starting, and RUNNING to INTERRUPTING to
         * INTERRUPTED when disposed while running.
         */
        public static final class InterruptibleRunnable extends AtomicInteger
        implements Runnable, Disposable {

            private static final long serialVersionUID = -3603436687413320876L;

            final Runnable run;

            final DisposableContainer tasks;

            /**
             * Thread running the task, so that dispose() can interrupt it; null when the task is
             * not running.
             */
            volatile Thread thread;

            static final int READY = 0;
            static final int RUNNING = 1;
            static final int FINISHED = 2;
            static final int INTERRUPTING = 3;
            static final int INTERRUPTED = 4;

            public InterruptibleRunnable(Runnable run, DisposableContainer tasks) {
                this.run = run;
                this.tasks = tasks;
            }

            @Override
            public void run() {
                if (get() == READY) {
                    // Stored before the compare-and-set, so a dispose that sees RUNNING also finds
                    // the thread to interrupt.
                    thread = Thread.currentThread();
                    if (compareAndSet(READY, RUNNING)) {
                        try {
                            run.run();
                        } finally {
                            thread = null;
                            // If this fails, dispose() took over: wait while it is still
                            // INTERRUPTING so its interrupt lands now and not later, then clear
                            // the interrupt flag so it does not carry over to the next task on
                            // this executor thread.
                            if (compareAndSet(RUNNING, FINISHED)) {
                                cleanup();
                            } else {
                                while (get() == INTERRUPTING) {
                                    Thread.yield();
                                }
                                Thread.interrupted();
                            }
                        }
                    } else {
                        // dispose() won the race between the state check and the compare-and-set,
                        // so the task never runs.
                        thread = null;
                    }
                }
            }

            @Override
            public void dispose() {
                for (;;) {
                    int state = get();
                    // A finished task, or one another dispose call is already interrupting or has
                    // interrupted, needs nothing more.
                    if (state >= FINISHED) {
                        break;
                    }
                    if (state == READY) {
                        if (compareAndSet(READY, INTERRUPTED)) {
                            cleanup();
                            break;
                        }
                        continue;
                    }
                    // INTERRUPTING marks the window in which the thread may still be interrupted,
                    // which run() waits out before clearing the flag.
                    if (compareAndSet(RUNNING, INTERRUPTING)) {
                        Thread t = thread;
                        if (t != null) {
                            t.interrupt();
                            thread = null;
                        }
                        set(INTERRUPTED);
                        cleanup();
                        break;
                    }
                }
            }

            @Override
            public boolean isDisposed() {
                return get() >= FINISHED;
            }

            public void cleanup() {
                DisposableContainer tasks = this.tasks;
                // tasks is null for tasks made by scheduleDirect, which no worker tracks.
                if (tasks != null) {
                    tasks.delete(this);
                }
            }
        }

        /**
         * The flag means finished or disposed; a running task is never interrupted, and the flag
         * is set even when the task throws.
         */
        public static final class BooleanRunnable extends AtomicBoolean implements Runnable, Disposable {

            private static final long serialVersionUID = -2421395018820541164L;

            final Runnable actual;

            public BooleanRunnable(Runnable actual) {
                this.actual = actual;
            }

            @Override
            public void run() {
                if (!get()) {
                    try {
                        actual.run();
                    } finally {
                        lazySet(true);
                    }
                }
            }

            @Override
            public void dispose() {
                lazySet(true);
            }

            @Override
            public boolean isDisposed() {
                return get();
            }
        }

        /**
         * Runs when the delay of a worker task ends: it queues the task on the enclosing worker
         * and puts the disposable that schedule returns into mar, the timed handle given to the
         * caller.
         */
        public final class SequentialDispose implements Runnable {


            private final SequentialDisposable mar;
            private final Runnable decoratedRun;

            public SequentialDispose(SequentialDisposable mar, Runnable decoratedRun) {
                this.mar = mar;
                this.decoratedRun = decoratedRun;
            }

            @Override
            public void run() {
                DisposableHelper.replace(mar, schedule(decoratedRun));
            }
        }
    }

    /**
     * Future view of a Disposable, so that a ScheduledRunnable can cancel a task timed by HELPER;
     * cancel disposes it and returns false, and every query answers not cancelled, not done and a
     * null result.
     */
    public static final class DisposeOnCancel implements Future<Object> {

        final Disposable upstream;

        public DisposeOnCancel(Disposable upstream) {
            this.upstream = upstream;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            upstream.dispose();
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return false;
        }

        @Nullable
        @Override
        public Object get() throws InterruptedException, ExecutionException {
            return null;
        }

        @Nullable
        @Override
        public Object get(long timeout, @NonNull TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return null;
        }
    }

    /**
     * Timing thread for delayed work when the wrapped executor is not a ScheduledExecutorService;
     * it only waits and then hands tasks on.
     */
    static final Scheduler HELPER = Schedulers.single();

    final Executor executor;

    final boolean interruptibleWorker;
    /**
     * Set to null by the constructor below and passed on to every worker created.
     */
    final TaskCreateInfo taskCreateInfo;

    /**
     * Constructs an ExecutorScheduler
     * @param executor the executor to wrap
     * @param interruptibleWorker should the returned worker run in interruptible mode?
     */
    public XhsExecutorScheduler(@NonNull Executor executor, boolean interruptibleWorker) {
        this.executor = executor;
        this.interruptibleWorker = interruptibleWorker;
        taskCreateInfo = null;
    }

    /**
     * for light thread pool 遍历栈找到业务调用者
     */
    /**
     * Runs a task scheduled with reporting on: the worker thread carries the scheduling caller in
     * its name while the task runs, and a failure is logged with the scheduling stack.
     */
    public static void runWithCallerTrace(String callerInfo, StackTraceElement[] stack, Runnable run) {
        // Runs on the executor thread; the suffix is added only for a non-empty callerInfo, e.g.
        // pool-1-thread-2 becomes pool-1-thread-2_com.example.Foo.load.
        Thread thread = Thread.currentThread();
        String originName = thread.getName();
        boolean rename = !TextUtils.isEmpty(callerInfo);
        if (rename) {
            thread.setName(originName + "_" + callerInfo);
        }
        try {
            run.run();
        } catch (RuntimeException | Error e) {
            // The failure is logged with the stack captured at scheduling time, which the executor
            // thread's own stack lacks, and is rethrown unchanged.
            XhsThreadLog.w("TaskReName, task scheduled from " + callerInfo + " failed, scheduling stack = " + Arrays.toString(stack));
            throw e;
        } finally {
            // Restored in finally, so the next task on this thread sees the original name even
            // after a failure.
            if (rename) {
                thread.setName(originName);
            }
        }
    }

    /**
     * Walks the stack from index 3 (for shorter stacks, not at all), skipping frames whose class
     * starts with any listed prefix; the first other frame gives Class.method, e.g.
     * com.example.Foo.load, and if none remains the result is UnknownCaller.
     */
    private String findCallerInfo(StackTraceElement[] stack){
        String caller = "UnknownCaller";
        int stackLen = stack.length;
        for (int i = Math.min(3, stackLen); i < stackLen; i++) {
            StackTraceElement frame = stack[i];
            String className = frame.getClassName();
            if (className.startsWith("io.reactivex")
                    || className.startsWith("java.util.concurrent")
                    || className.startsWith("dalvik.system")
                    || className.startsWith("java.lang.Thread")
                    || className.startsWith("com.lorvodex.thread_lib")
                    || className.startsWith("com.uber")
                    || className.startsWith("com.lorvodex.utils.ext.RxExtensionsKt")
            ) {
                continue;
            }
            caller = className + "." + frame.getMethodName();
            break;
        }
        return caller;
    }

    public static void runWithThreadName(@Nullable String callerInfo, @Nullable StackTraceElement[] permit, @NonNull Runnable run){
        runNamed(callerInfo, permit, run);
    }

    private static void runNamed(@Nullable String callerInfo, @Nullable StackTraceElement[] permit, @NonNull Runnable run){
        Thread currentThread = Thread.currentThread();
        String oriName = currentThread.getName();
        // Names not starting with sio get callerInfo appended with no separator; names that do
        // start with sio are replaced by sio- plus callerInfo and logged, with the creation stack
        // too when LightExecutor asks for it. A null callerInfo is appended as the text null.
        if (TextUtils.isEmpty(oriName) || !oriName.startsWith("sio")) {
            currentThread.setName(oriName + callerInfo);
        } else {
            currentThread.setName("sio-" + callerInfo);
            if (LightExecutor.INSTANCE.needRecordTaskCreateStack()){
                XhsThreadLog.i("TaskReName task create stackTrack" + ":" + Arrays.toString(permit));
            }
            XhsThreadLog.i("TaskReName " + currentThread.getId() + " caller: " + callerInfo);
        }
        try {
            run.run();
        } finally {
            currentThread.setName(oriName);
        }
    }

    @NonNull
    @Override
    public Scheduler.Worker createWorker() {
        return new ExecutorWorker(executor, interruptibleWorker, taskCreateInfo);
    }

    @SuppressWarnings("FutureReturnValueIgnored")
    @NonNull
    @Override
    public Disposable scheduleDirect(@NonNull Runnable decoratedRun) {

        // The caller is looked up here, on the scheduling thread, because the executor thread's
        // stack no longer shows who scheduled the task; any failure in this lookup leaves the task
        // unwrapped.
        if (LightExecutor.INSTANCE.isEnableReport()){
            try {
                StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                String callerInfo = findCallerInfo(stack);
                final Runnable run = decoratedRun;
                decoratedRun = () -> runWithCallerTrace(callerInfo, stack, run);
            } catch (Exception e) {
                XhsThreadLog.e("TaskReName", e);
                ObjectHelper.requireNonNull(decoratedRun, "run is null");
            }
        }else {
            ObjectHelper.requireNonNull(decoratedRun, "run is null");
        }

        try {
            // For an ExecutorService the returned Future is stored in the ScheduledDirectTask, so
            // disposing the task cancels the submission.
            if (executor instanceof ExecutorService) {
                ScheduledDirectTask task = new ScheduledDirectTask(decoratedRun);
                Future<?> f;
                if (taskCreateInfo != null && executor instanceof LightThreadPoolExecutor){
                    f = ((LightThreadPoolExecutor) executor).submit(task, taskCreateInfo);
                }else {
                    f = ((ExecutorService)executor).submit(task);
                }
                task.setFuture(f);
                return task;
            }

            if (interruptibleWorker) {
                // Direct tasks belong to no worker, so they are given no container and cleanup has
                // nothing to remove.
                ExecutorWorker.InterruptibleRunnable task = new ExecutorWorker.InterruptibleRunnable(decoratedRun, null);
                executor.execute(task);
                return task;
            } else {
                ExecutorWorker.BooleanRunnable task = new ExecutorWorker.BooleanRunnable(decoratedRun);
                executor.execute(task);
                return task;
            }
        } catch (RejectedExecutionException ex) {
            // The task never runs; the returned disposable does nothing.
            io.reactivex.plugins.RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    @NonNull
    @Override
    public Disposable scheduleDirect(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
        ObjectHelper.requireNonNull(run, "run is null");

        if (executor instanceof ScheduledExecutorService) {
            try {
                ScheduledDirectTask task = new ScheduledDirectTask(run);
                Future<?> f = ((ScheduledExecutorService)executor).schedule(task, delay, unit);
                task.setFuture(f);
                return task;
            } catch (RejectedExecutionException ex) {
                io.reactivex.plugins.RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }

        // dr is returned at once; timed holds the HELPER countdown and direct the later
        // submission, so disposing dr cancels whichever stage is active.
        DelayedRunnable dr = new DelayedRunnable(run);

        Disposable delayed = HELPER.scheduleDirect(new DelayedDispose(dr), delay, unit);
        // If dr was disposed before this line, timed is already DISPOSED and replace disposes the
        // new countdown.
        DisposableHelper.replace(dr.timed, delayed);

        return dr;
    }

    @NonNull
    @Override
    public Disposable schedulePeriodicallyDirect(@NonNull Runnable run, long initialDelay,
            long period, @NonNull TimeUnit unit) {
        if (executor instanceof ScheduledExecutorService) {
            ObjectHelper.requireNonNull(run, "run is null");
            try {
                ScheduledDirectPeriodicTask sr = new ScheduledDirectPeriodicTask(run);
                Future<?> f = ((ScheduledExecutorService)executor).scheduleAtFixedRate(sr, initialDelay, period, unit);
                sr.setFuture(f);
                return sr;
            } catch (RejectedExecutionException ex) {
                io.reactivex.plugins.RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }
        // Without a ScheduledExecutorService, the base Scheduler implementation repeats the task
        // over a worker from createWorker.
        return super.schedulePeriodicallyDirect(run, initialDelay, period, unit);
    }

    /**
     * The AtomicReference value is the task itself; null means it has run or been disposed.
     */
    public static final class DelayedRunnable extends AtomicReference<Runnable> implements Runnable, Disposable {

        private static final long serialVersionUID = -4101336210206799084L;

        final SequentialDisposable timed;
        final SequentialDisposable direct;

        public DelayedRunnable(Runnable run) {
            super(run);
            this.timed = new SequentialDisposable();
            this.direct = new SequentialDisposable();
        }

        @Override
        public void run() {
            Runnable r = get();
            if (r != null) {
                try {
                    r.run();
                } finally {
                    // After the run both handles are marked DISPOSED without disposing their
                    // contents, since those stages are complete.
                    lazySet(null);
                    timed.lazySet(DisposableHelper.DISPOSED);
                    direct.lazySet(DisposableHelper.DISPOSED);
                }
            }
        }

        @Override
        public void dispose() {
            // getAndSet makes dispose act once and skip tasks that already ran.
            Runnable r = getAndSet(null);
            if (r != null) {
                DisposableHelper.dispose(timed);
                DisposableHelper.dispose(direct);
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == null;
        }

        public Runnable getWrappedRunnable() {
            Runnable r = get();
            return r != null ? r : Functions.EMPTY_RUNNABLE;
        }
    }

    public final class DelayedDispose implements Runnable {
        private final DelayedRunnable dr;

        public DelayedDispose(DelayedRunnable dr) {
            this.dr = dr;
        }

        @Override
        public void run() {
            // Runs on HELPER when the delay ends: submits dr through the immediate scheduleDirect,
            // including caller tracing when reporting is on, and keeps the result in dr.direct.
            DisposableHelper.replace(dr.direct, scheduleDirect(dr));
        }
    }


}
