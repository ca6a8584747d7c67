/*
 * Suspension frame for refreshing user-input cell states. It keeps the input and state lists, the
 * current cell and an index and count, so an indexed loop can pause between cells. Resuming calls
 * ConversationViewModel.refreshCellStates with this frame.
 */
package app.chat.coroutines;

import app.chat.model.MessageItem;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.List;

@DebugMetadata(c = "com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel", f = "ConversationViewModel.kt", l = {386}, m = "refreshUserInputCellStates")
public final class RefreshUserInputCellStatesContinuation extends ContinuationImpl {
    public ConversationViewModel viewModel;
    public List inputList;
    public List stateList;
    public MessageItem cell;
    // Together with count, this records how far the loop over cells had got when it suspended.
    public int index;
    public int count;
    public Object result;
    public int label;
    public final ConversationViewModel model;

    public RefreshUserInputCellStatesContinuation(ConversationViewModel model, Continuation<? super RefreshUserInputCellStatesContinuation> completion) {
        super((Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ConversationViewModel.refreshCellStates(model, null, this);
    }
}
