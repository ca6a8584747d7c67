/*
 * Suspension frame for the missing-AI-reply refresh. It holds the reply list, an iterator over
 * that list and the current message id, so a loop over replies can suspend and carry on from the
 * same element. Resuming calls ConversationViewModel.resolveAiReplies with this frame.
 */
package app.chat.coroutines;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel", f = "ConversationViewModel.kt", l = {426}, m = "refreshMissingAIReplies")
public final class RefreshMissingAIRepliesContinuation extends ContinuationImpl {
    public ConversationViewModel viewModel;
    public List replyList;
    // Because the iterator itself is stored, its position survives each suspension.
    public Iterator replyIterator;
    public String messageId;
    public Object result;
    public int label;
    public final ConversationViewModel model;

    public RefreshMissingAIRepliesContinuation(ConversationViewModel model, Continuation<? super RefreshMissingAIRepliesContinuation> completion) {
        super((Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ConversationViewModel.resolveAiReplies(model, null, this);
    }
}
