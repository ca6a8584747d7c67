/*
 * Resumes the view model's loadMessages suspend function: invokeSuspend stores the result, marks
 * the label and calls loadMessages again with this continuation.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.Collection;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationLoadMessagesContinuation extends ContinuationImpl {

    /**
     * Holds the boolean input of loadMessages while it is paused.
     */
    public boolean Z$0;

    /**
     * Saved objects, a collection, two Long values and a list that the function carries between
     * pauses.
     */
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Collection L$3;
    public Long L$4;
    public Long L$5;
    public List L$6;
    public Object result;
    public int label;

    public final ConversationViewModel this$0;

    public ConversationLoadMessagesContinuation(ConversationViewModel conversationViewModel,
            Continuation continuation) {
        super(continuation);
        this.this$0 = conversationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the suspend function that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        // Resumes with false and null as inputs; the real values are the saved Z$0 and L$ fields.
        return this.this$0.loadMessages(false, null, this);
    }
}
