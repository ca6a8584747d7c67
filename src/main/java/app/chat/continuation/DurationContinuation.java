/*
 * Resumable state for ConversationEventCollector.recordDuration, the same method CountContinuation
 * re-enters, but with an extra String slot and long slot. invokeSuspend records the value, sets
 * bit 31 of label and calls recordDuration with null and itself.
 */
package app.chat.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DurationContinuation extends ContinuationImpl {
    public String L$0;
    public long J$0;
    public Object result;
    public int label;
    public final ConversationEventCollector owner;

    public DurationContinuation(ConversationEventCollector conversationEventCollector, Continuation continuation) {
        this.owner = conversationEventCollector;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.recordDuration(null, this);
    }
}
