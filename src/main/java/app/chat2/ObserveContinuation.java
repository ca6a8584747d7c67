/*
 * Minimal resumable frame holding only the result and label. Resuming calls
 * MessagePollingPool.resolveMessageId with null for both arguments and this frame.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
    public Object result;
    public final MessagePollingPool owner;
    public int label;

    public ObserveContinuation(MessagePollingPool messagePollingPool, ContinuationImpl completion) {
        super(completion);
        owner = messagePollingPool;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption.
        label |= Integer.MIN_VALUE;
        MessagePollingPool framework = owner;
        return framework.resolveMessageId(null, null, this);
    }
}
