/*
 * Resumable state for ConversationEventCollector.loadSession, with one String slot. invokeSuspend
 * stores the resumed value, sets bit 31 of label, and calls loadSession with a null argument and
 * itself, returning its result.
 */
package app.chat.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final ConversationEventCollector owner;

    public SessionContinuation(ConversationEventCollector conversationEventCollector, Continuation continuation) {
        this.owner = conversationEventCollector;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadSession(null, this);
    }
}
