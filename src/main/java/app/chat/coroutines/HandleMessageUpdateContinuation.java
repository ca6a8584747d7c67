/*
 * Suspension frame that keeps the view model and a message id between suspension points. When
 * resumed, it stores the incoming result and calls ConversationViewModel.handleImageUpdate again,
 * passing itself as the continuation.
 */
package app.chat.coroutines;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel", f = "ConversationViewModel.kt", l = {1093, 1096, 1104, 1142, 1156}, m = "handleMessageUpdate")
public final class HandleMessageUpdateContinuation extends ContinuationImpl {
    public ConversationViewModel viewModel;
    public String messageId;
    public Object result;
    public final ConversationViewModel model;
    public int label;

    public HandleMessageUpdateContinuation(ConversationViewModel model, Continuation<? super HandleMessageUpdateContinuation> completion) {
        super((Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On re-entry the middle argument is null, and the resumed call works from the state saved
        // in this frame.
        return ConversationViewModel.handleImageUpdate(model, null, this);
    }
}
