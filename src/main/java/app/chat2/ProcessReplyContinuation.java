/*
 * Resumable frame for MessagePollingPool.trackMessage that keeps a ContentType, a state object and
 * a MutexImpl across suspensions.
 */
package app.chat2;

import app.chat.model.ContentType;

import kotlinx.coroutines.sync.MutexImpl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessReplyContinuation extends ContinuationImpl {
    public ContentType type;
    public Object value;
    public Object state;
    public MutexImpl flowRef;
    public final MessagePollingPool owner;
    public int label;

    public ProcessReplyContinuation(MessagePollingPool messagePollingPool, ContinuationImpl completion) {
        super(completion);
        owner = messagePollingPool;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is kept in value, since this frame has no result field.
        value = result;
        // The sign bit marks a resumption.
        label |= Integer.MIN_VALUE;
        MessagePollingPool framework = owner;
        return framework.trackMessage(null, null, this);
    }
}
