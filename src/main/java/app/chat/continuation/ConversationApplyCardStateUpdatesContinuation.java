/*
 * Keeps the paused state of ConversationViewModel.applyCardStateUpdates and resumes it:
 * invokeSuspend records the result, marks the label and calls the function again with this object
 * as its continuation.
 */
package app.chat.continuation;

import app.chat.bubble.UserInputItem;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationApplyCardStateUpdatesContinuation extends ContinuationImpl {
    /**
     * A UserInputItem, two lists and two ints that the function keeps across its pauses.
     */
    public UserInputItem L$0;
    public List L$1;
    public List L$2;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ConversationApplyCardStateUpdatesContinuation(ConversationViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the suspend function that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        // The input argument is null on resumption, so the values to carry on with must already be
        // in the L$ and I$ fields.
        return ConversationViewModel.applyCardStateUpdates(this.viewModel, null, this);
    }
}
