/*
 * Continuation for ChatHistoryPersister.persist that keeps text, a list and an index across a
 * suspension. When resumed, it stores the result and calls persist again with itself as the
 * continuation.
 */
package app.chat.onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class PersistContinuation extends ContinuationImpl {
    public String text;
    public String extraText;
    public List items;
    public int index;
    public Object result;
    public int state;
    public final ChatHistoryPersister owner;

    public PersistContinuation(ChatHistoryPersister owner, Continuation continuation) {
        super(continuation);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the top bit keeps the lower bits of state intact.
        this.state |= Integer.MIN_VALUE;

        return owner.persist(null, null, null, this);
    }
}
