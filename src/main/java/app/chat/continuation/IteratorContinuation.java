/*
 * Resumable state for ConversationViewModel.processNewMessages, with an Iterator slot that this
 * class does not write. invokeSuspend stores the resumed value, sets bit 31 of label, and calls
 * processNewMessages with itself, returning that result.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {
    public Iterator L$0;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public IteratorContinuation(ConversationViewModel conversationViewModel, Continuation continuation) {
        this.viewModel = conversationViewModel;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj2) {
        this.result = obj2;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.processNewMessages(this);
    }
}
