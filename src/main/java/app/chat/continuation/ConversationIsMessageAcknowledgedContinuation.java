/*
 * Resumes the view model's isMessageAcknowledged suspend function: the result is stored, the label
 * is marked and the method is called again with this object.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationIsMessageAcknowledgedContinuation extends ContinuationImpl {
    /**
     * Two strings that the function keeps while it is paused.
     */
    public String cachedKey;
    public String cachedValue;
    public Object result;
    public int label;
    public final ConversationViewModel this$0;

    public ConversationIsMessageAcknowledgedContinuation(ConversationViewModel conversationViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = conversationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the suspend function that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        // Both inputs are null on resumption; the work in progress is kept in this object.
        return this.this$0.isMessageAcknowledged(null, null, this);
    }
}
