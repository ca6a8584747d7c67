/*
 * Resumes ConversationViewModel.mergeStateUpdates after it pauses by storing the result, marking
 * the label and calling the static method again with this object.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationMergeStateUpdatesContinuation extends ContinuationImpl {
    /**
     * The list, its iterator and the current string let a loop over updates continue after a
     * pause.
     */
    public List L$0;
    public Iterator L$1;
    public String L$2;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ConversationMergeStateUpdatesContinuation(ConversationViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the suspend function that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        // The update input is null on resumption.
        return ConversationViewModel.mergeStateUpdates(this.viewModel, null, this);
    }
}
