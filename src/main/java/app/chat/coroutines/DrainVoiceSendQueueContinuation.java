/*
 * Suspension frame for the view model's voice send-queue drain. It holds the view model and the
 * current queue item across suspension, and when resumed it re-enters
 * ConversationViewModel.processSendQueue with itself as the continuation.
 */
package app.chat.coroutines;

import app.voiceinput.VoiceInputSendAction;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel", f = "ConversationViewModel.kt", l = {2130}, m = "drainVoiceSendQueue")
public final class DrainVoiceSendQueueContinuation extends ContinuationImpl {
    public ConversationViewModel viewModel;
    public VoiceInputSendAction queueItem;
    public Object result;
    public int label;
    // This is the view model given at construction, and invokeSuspend uses it to resume the drain.
    public final ConversationViewModel model;

    public DrainVoiceSendQueueContinuation(ConversationViewModel model, Continuation<? super DrainVoiceSendQueueContinuation> completion) {
        super((Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label is the coroutine convention that lets the suspend function
        // see it is being resumed with this existing frame.
        this.label |= Integer.MIN_VALUE;
        return ConversationViewModel.processSendQueue(model, this);
    }
}
