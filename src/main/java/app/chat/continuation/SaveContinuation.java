/*
 * Resumable state for ConversationViewModel.createAutoDisposeProvider, with Query and QueryResult
 * slots that this class does not write. invokeSuspend stores the resumed value, sets bit 31 of
 * label, and calls that method with the view model and itself.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import remote.Query;
import remote.QueryResult;

public final class SaveContinuation extends ContinuationImpl {
    public Query L$0;
    public QueryResult L$1;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public SaveContinuation(ConversationViewModel conversationViewModel, ContinuationImpl continuation) {
        this.viewModel = conversationViewModel;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConversationViewModel.createAutoDisposeProvider(this.viewModel, this);
    }
}
