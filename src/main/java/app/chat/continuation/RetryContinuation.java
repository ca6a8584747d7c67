/*
 * Resumable state for ConversationViewModel.loadMessages. invokeSuspend stores the resumed value,
 * sets bit 31 of label, and calls loadMessages with null, 0 and itself.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public RetryContinuation(ConversationViewModel conversationViewModel, Continuation continuation) {
        this.viewModel = conversationViewModel;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj2) {
        this.result = obj2;
        this.label |= Integer.MIN_VALUE;
        Object loadMessages = this.viewModel.loadMessages(null, 0, this);
        // The COROUTINE_SUSPENDED marker is returned as is. Any other result is wrapped in
        // kotlin.Result, so callers get a Result rather than the raw value.
        if (loadMessages == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadMessages;
        }
        return new kotlin.Result(loadMessages);
    }
}
