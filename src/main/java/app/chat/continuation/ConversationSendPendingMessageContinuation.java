/*
 * Resumes ConversationViewModel.sendPendingMessage after a pause, storing the result and calling
 * the static method again with this object.
 */
package app.chat.continuation;

import app.publish.VoiceInputSendAction;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationSendPendingMessageContinuation extends ContinuationImpl {
    /**
     * Holds the VoiceInputSendAction that the function works with while it is paused.
     */
    public VoiceInputSendAction L$0;
    public Object result;
    public int label;
    public final ConversationViewModel viewModel;

    public ConversationSendPendingMessageContinuation(ConversationViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the suspend function that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        // The view model and this continuation are the only arguments passed.
        return ConversationViewModel.sendPendingMessage(this.viewModel, this);
    }
}
