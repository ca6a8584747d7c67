/*
 * Resumable state for ConversationViewModel.scope, with five untyped or typed slots, L$0 to L$4,
 * that this class does not write. invokeSuspend records the resumed value, sets bit 31 of label,
 * and calls scope with null and itself.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public List L$3;
    public ConversationViewModel L$4;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public FetchContinuation(ConversationViewModel conversationViewModel, ContinuationImpl continuation) {
        this.viewModel = conversationViewModel;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.scope(null, this);
    }
}
