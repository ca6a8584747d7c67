/*
 * Resumable state for ConversationViewModel.rebuildMessageList, with String, BubbleState, boolean
 * and object slots that this class does not write. invokeSuspend stores the resumed value, sets
 * bit 31 of label, and calls rebuildMessageList with null, null, false and itself.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import bubbles.BubbleState;

public final class PermissionContinuation extends ContinuationImpl {
    public String L$0;
    public Object L$1;
    public Object L$2;
    public BubbleState L$3;
    public boolean Z$0;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public PermissionContinuation(ConversationViewModel conversationViewModel, ContinuationImpl continuation) {
        this.viewModel = conversationViewModel;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.rebuildMessageList(null, null, false, this);
    }
}
