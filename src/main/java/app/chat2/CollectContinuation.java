/*
 * Resumable frame for a RequestDeduper suspend call that keeps a Mutex between suspensions.
 * Resuming stores the outcome and calls owner.clearAll with this frame.
 */
package app.chat2;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Mutex job;
    public Object result;
    public final RequestDeduper owner;
    public int label;

    public CollectContinuation(RequestDeduper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption.
        label |= Integer.MIN_VALUE;
        return owner.clearAll(this);
    }
}
