/*
 * Resumes the view model's shouldShowNicknamePrompt suspend function after a pause by storing the
 * result and calling the method again with this continuation.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationShouldShowNicknamePromptContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConversationViewModel this$0;

    public ConversationShouldShowNicknamePromptContinuation(ConversationViewModel conversationViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = conversationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the suspend function that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        // The input is null on resumption; only result and label carry state here.
        return this.this$0.shouldShowNicknamePrompt(null, this);
    }
}
