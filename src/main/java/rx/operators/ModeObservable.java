/*
 * A Maybe operator whose arg means something different in each mode. Mode 0 treats it as a
 * ValueMapper and subscribes the source through a DelegatingObserver with mode 2. Any other mode
 * treats it as a SkynetScheduler: the downstream first receives a ScheduledObserver as its
 * Disposable, then a task built from that observer and the source is scheduled. The scheduler's
 * Disposable is stored in the DisposableHolder held by the ScheduledObserver.
 */
package rx.operators;

import com.google.common.util.concurrent.z;
import com.lorvodex.skynet.executor.SkynetScheduler;

import io.reactivex.disposables.Disposable;

import functions.ValueMapper;

import io.reactivex.internal.disposables.DisposableHelper;
import helpers.DisposableHolder;

import observerbase.ScheduledObserver;

import observers.DelegatingObserver;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

public final class ModeObservable extends SourceObservable {
    public final Object arg;
    public final int mode;

    /**
     * The parameter arr is stored as the mode.
     */
    public ModeObservable(Maybe upstream, Object argument, int arr) {
        super(upstream);
        this.arg = argument;
        this.mode = arr;
    }

    @Override
    public final void subscribeActual(MaybeObserver observer) {
        switch (this.mode) {
            case 0:
                this.source.subscribe(new DelegatingObserver(observer, (ValueMapper) this.arg, 2));
                break;
            default:
                ScheduledObserver scheduledObserver = new ScheduledObserver(observer);
                // Downstream gets its Disposable before any work is scheduled.
                observer.onSubscribe(scheduledObserver);
                DisposableHolder task = (DisposableHolder) scheduledObserver.task;
                Disposable disposable = ((SkynetScheduler) this.arg).scheduleDirect(new z(13, scheduledObserver, this.source));
                task.getClass();
                // replace stores the new Disposable without disposing any earlier one; if the
                // holder is already disposed, the new one is disposed instead.
                DisposableHelper.replace(task, disposable);
                break;
        }

    }
}
