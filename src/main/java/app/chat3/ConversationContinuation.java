/*
 * Coroutine continuation for ConversationActivity.fetchFollowupCandidates. On resumption it
 * records the result and calls that function again with itself, so the function continues from its
 * saved state.
 */
package app.chat3;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationContinuation extends ContinuationImpl {
    public int continuationState;
    public final ConversationActivity activity;
    public Object result;
    public String pendingId;

    public ConversationContinuation(ConversationActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of the state before re-entering the function with this same object.
        continuationState |= Integer.MIN_VALUE;
        return ConversationActivity.fetchFollowupCandidates(activity, this);
    }
}
