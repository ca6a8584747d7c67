/*
 * Keeps HomeDataPreloader.resetPreload's state, including a Mutex, across suspensions. Resuming
 * stores the result, marks label with the sign bit Integer.MIN_VALUE and re-enters resetPreload
 * with itself.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.sync.Mutex;

public final class ResetPreloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Mutex mutex;
    public final HomeDataPreloader preloader;
    public Object result;
    public int label;

    public ResetPreloadContinuation(HomeDataPreloader preloader, Continuation completion) {
        super(completion);
        this.preloader = preloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return preloader.resetPreload(this);
    }
}
