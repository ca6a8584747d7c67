/*
 * Resumable state for ConversationEventCollector.dispatchEvent. invokeSuspend stores the resumed
 * value in result, sets bit 31 of label, and calls dispatchEvent again with a null event and this
 * object, returning its result.
 */
package app.chat.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConversationEventCollector owner;

    public DelegateContinuation(ConversationEventCollector conversationEventCollector, Continuation continuation) {
        this.owner = conversationEventCollector;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.dispatchEvent(null, this);
    }
}
