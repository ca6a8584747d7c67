/*
 * Wraps either an action or a nested disposable in an atomic reference. The kind, fixed at
 * construction, selects how every method behaves.
 */
package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

import app.disposable.internal.DisposableUtils;
import app.disposable2.TaskScheduler;

// kind 0 runs the held action once on dispose; kind 1 holds another disposable.
public final class RunnableDisposable extends AtomicReference implements Disposable {
    public final int kind;

    /**
     * The action is the reference value. A null action makes the instance report disposed from the
     * start.
     */
    public RunnableDisposable(TaskScheduler.Worker.DisposeAction r) {
        super(r);
        this.kind = 0;
    }

    public RunnableDisposable() {
        this.kind = 1;
    }

    /**
     * lazySet stores the child with an ordered write that later reads will see, without a full
     * fence.
     */
    public RunnableDisposable(RunnableDisposable child) {
        this.kind = 1;
        this.lazySet(child);
    }

    @Override
    public boolean isDisposed() {
        switch (kind) {
            case 0:
                return get() == null;
            case 1:
            default:
                return DisposableUtils.isDisposed((Disposable) get());
        }
    }

    @Override
    public void dispose() {
        switch (kind) {
            case 0:
                // The plain read skips the atomic swap once the reference is cleared. getAndSet
                // then hands the action to only one of several racing callers, so it runs at most
                // once.
                if (get() == null) return;
                Object runnable = getAndSet(null);
                if (runnable != null) ((Runnable) runnable).run();
                return;
            case 1:
            default:
                // The nested case passes this reference itself to DisposableUtils, which works on
                // the held child.
                DisposableUtils.dispose(this);
                return;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "RunnableDisposable(disposed=" + isDisposed() + ", " + String.valueOf(get()) + ")";
            case 1:
            default:
                return super.toString();
        }
    }
}
