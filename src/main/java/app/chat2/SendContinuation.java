/*
 * Resumable frame for MessagePollingPool.emitCompletedId that keeps a state object and a MutexImpl
 * across suspensions. invokeSuspend stores the result and re-enters that method with null input
 * and this frame.
 */
package app.chat2;

import kotlinx.coroutines.sync.MutexImpl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
    public Object state;
    public MutexImpl flowRef;
    public Object result;
    public final MessagePollingPool owner;
    public int label;

    public SendContinuation(MessagePollingPool messagePollingPool, ContinuationImpl completion) {
        super(completion);
        owner = messagePollingPool;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption.
        label |= Integer.MIN_VALUE;
        MessagePollingPool framework = owner;
        return framework.emitCompletedId(null, this);
    }
}
