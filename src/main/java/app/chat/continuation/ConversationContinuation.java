/*
 * Holds the resumable state for ConversationViewModel.persistPendingGreeting. On resume it records
 * the result, sets bit 31 of label so that label 1 becomes -2147483647, and calls that method
 * again with null arguments and itself, returning its value. L$0 and L$1 are String slots that
 * this class never writes.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationContinuation extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ConversationContinuation(ConversationViewModel conversationViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = conversationViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConversationViewModel.persistPendingGreeting(this.viewModel, null, null, this);
    }
}
