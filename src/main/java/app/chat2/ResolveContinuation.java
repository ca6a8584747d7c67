/*
 * Resumable frame keeping a name string across suspensions. Resuming stores the result and
 * re-enters MessagePollingPool.pollMessage with null input and this frame.
 */
package app.chat2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public final MessagePollingPool owner;
    public int label;

    public ResolveContinuation(MessagePollingPool owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption.
        label |= Integer.MIN_VALUE;
        return owner.pollMessage(null, this);
    }
}
