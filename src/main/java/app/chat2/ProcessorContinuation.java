/*
 * Resumable frame for a RequestDeduper suspend call holding a state object and a MutexImpl.
 * Resuming stores the result and re-enters owner.tryStart with this frame.
 */
package app.chat2;

import kotlinx.coroutines.sync.MutexImpl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessorContinuation extends ContinuationImpl {
    public Object state;
    public MutexImpl flowRef;
    public Object result;
    public final RequestDeduper owner;
    public int label;

    public ProcessorContinuation(RequestDeduper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption.
        label |= Integer.MIN_VALUE;
        return owner.tryStart(null, this);
    }
}
