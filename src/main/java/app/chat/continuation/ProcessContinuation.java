/*
 * Resumable state for ConversationViewModel.processMessage, with String, MessageContext and
 * ChatMessage slots that this class does not write. invokeSuspend stores the resumed value, sets
 * bit 31 of label, and calls processMessage with itself first, then the view model, then null.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.chat.model.ChatMessage;

public final class ProcessContinuation extends ContinuationImpl {
    public String L$0;
    public MessageContext L$1;
    public ChatMessage L$2;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ProcessContinuation(ConversationViewModel conversationViewModel, Continuation continuation) {
        this.viewModel = conversationViewModel;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj2) {
        this.result = obj2;
        this.label |= Integer.MIN_VALUE;
        return ConversationViewModel.processMessage(this, this.viewModel, null);
    }
}
