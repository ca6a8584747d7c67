/*
 * Holds a RequestDeduper suspend call's state, a MutexImpl and its result between suspensions. On
 * resumption, invokeSuspend records the result and re-enters owner.finish with this frame.
 */
package app.chat2;

import kotlinx.coroutines.sync.MutexImpl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public Object state;
    public MutexImpl flowRef;
    public Object result;
    public final RequestDeduper owner;
    public int label;

    public ClearContinuation(RequestDeduper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit lets the re-entered method tell a resumption from a fresh call.
        label |= Integer.MIN_VALUE;
        return owner.finish(null, this);
    }
}
