/*
 * Resumable frame for the static MessagePollingPool.runGuarded. Resuming stores the result and
 * calls it with null arguments and this frame.
 */
package app.chat2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReplyLoopContinuation extends ContinuationImpl {
    /**
     * This field is not final and is not set by the constructor, so it stays null until assigned.
     */
    public MessagePollingPool owner;
    public Object result;
    public ReadOwner step;
    public int label;

    public ReplyLoopContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return MessagePollingPool.runGuarded(null, null, null, this);
    }
}
