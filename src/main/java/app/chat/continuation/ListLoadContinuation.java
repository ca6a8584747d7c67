/*
 * Resumable state for ConversationViewModel.loadList, with slots for lists, strings, a
 * Serializable and two ints that this class does not write. invokeSuspend stores the resumed
 * value, sets bit 31 of label, and calls loadList with a null argument and itself.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Serializable L$1;
    public List L$2;
    public String L$3;
    public List L$4;
    public String L$5;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ListLoadContinuation(ConversationViewModel conversationViewModel, ContinuationImpl continuation) {
        this.viewModel = conversationViewModel;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadList(null, this);
    }
}
